package t3.eldanex.actions;

import org.eclipse.swt.widgets.Composite;

import app.utils.connman.Connection3;
import t3.utils.ui.widgets.TabPaneItem;

/**
 * The tab of a MongoDB view: its documents are queried like a collection's, but they are read-only,
 * so the menus neither paste into it nor switch it to editing.
 */
class EmptyView extends QueryResultPanel {

    EmptyView(Composite parent, AppWindow appWindow, Connection3 connection, TabPaneItem contentItem,
            String database, String view) {
        super(parent, appWindow, connection, contentItem, database, view);
        // Set right after the super call; the Document menu then enables only JSON viewing for
        // this tab.
        setReadOnly(true);
    }
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TreeItem;

import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.DatabaseNode;

/**
 * Adds a database to the selected connection, or to the connection of the selected database (as
 * the File menu offers it).
 */
class AddDatabaseListener extends SelectionAdapter {

    final ConnectionTreeView view;

    AddDatabaseListener(ConnectionTreeView view) {
        this.view = view;
    }

    /**
     * From the main menu, the item acts on the selection of the connection tree.
     */
    AddDatabaseListener(MainMenu menu) {
        this(menu.window.getNavigator());
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        TreeItem[] selection = view.getSelection();
        // An empty selection gives null, which fails both type checks and adds nothing.
        Object node = selection.length > 0 ? selection[0].getData() : null;
        if (node instanceof DatabaseNode) {
            // A selected database stands for its connection, so the item works with either
            // selected.
            node = ((DatabaseNode) node).getServer();
        }
        // Any other node, collections included, adds nothing.
        if (node instanceof ConnectionNode) {
            view.actions.controller.addDatabase((ConnectionNode) node);
        }
    }
}

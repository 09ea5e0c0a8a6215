package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the editor for a new view on the selected collection or view.
 */
class AddViewHereListener extends SelectionAdapter {

    final ConnectionTreeView view;

    AddViewHereListener(ConnectionTreeView view) {
        this.view = view;
    }

    /**
     * From the main menu, the item acts on the selection of the connection tree.
     */
    AddViewHereListener(MainMenu menu) {
        // The main menu item acts on the navigator's selection, as the tree's own menu does.
        this(menu.window.getNavigator());
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.createViewOnSelection();
    }
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TreeItem;

import t3.utils.navigator.ConnectionNode;

/**
 * Adds a database to the selected connection.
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
        if (selection.length > 0 && selection[0].getData() instanceof ConnectionNode) {
            view.actions.controller.addDatabase((ConnectionNode) selection[0].getData());
        }
    }
}

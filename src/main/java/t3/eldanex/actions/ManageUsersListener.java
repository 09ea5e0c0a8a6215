/*
 * Forwards a tree menu selection to the actions object held by the connection tree view, which
 * opens users from the current selection.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Tree menu "Manage Users".
 */
class ManageUsersListener extends SelectionAdapter {
    final ConnectionTreeView view;

    ManageUsersListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.actions.openUsersFromSelection();
    }
}

/*
 * Forwards a tree menu selection to the actions object held by the connection tree view, which
 * opens roles from the current selection.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Tree menu "Manage Roles".
 */
class ManageRolesListener extends SelectionAdapter {
    final ConnectionTreeView view;

    ManageRolesListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.actions.openRolesFromSelection();
    }
}

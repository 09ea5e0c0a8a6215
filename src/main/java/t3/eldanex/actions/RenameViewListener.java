/*
 * Handles a menu selection by asking the controller of the tree view's window to rename a selected
 * view.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Renames the selected view.
 */
class RenameViewListener extends SelectionAdapter {

    final ConnectionTreeView view;

    RenameViewListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        // Only the first selected view is passed on, so any others in the selection are ignored.
        view.actions.controller.renameView(view.getSelectedViews().get(0));
    }
}

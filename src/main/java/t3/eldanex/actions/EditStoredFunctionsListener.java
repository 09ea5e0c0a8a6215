package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Tree menu "Add / Edit Stored Functions": opens system.js of the selected database.
 */
class EditStoredFunctionsListener extends SelectionAdapter {
    final ConnectionTreeView view;

    EditStoredFunctionsListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The window in view.actions handles it, with the database taken from the tree selection.
        view.actions.openSelectedStoredJs();
    }
}

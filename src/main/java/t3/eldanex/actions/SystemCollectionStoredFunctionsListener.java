/*
 * On selection, calls openDocument on the connection tree view, and nothing is taken from the
 * selection event itself.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * System collection menu "Add / Edit Stored Functions".
 */
class SystemCollectionStoredFunctionsListener extends SelectionAdapter {
    final ConnectionTreeView view;

    SystemCollectionStoredFunctionsListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.openDocument();
    }
}

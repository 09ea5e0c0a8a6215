/*
 * Starts adding an index through the window reached from the connection tree view; the selection
 * event is not read.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * System collection menu "Add Index...".
 */
class SystemCollectionAddIndexListener extends SelectionAdapter {
    final ConnectionTreeView view;

    SystemCollectionAddIndexListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.actions.addIndex();
    }
}

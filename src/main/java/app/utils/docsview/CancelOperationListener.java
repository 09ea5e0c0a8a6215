/*
 * Handles a cancel selection: while the panel has a refresh pending it calls onViewCreated, and
 * otherwise it tells the user in an information dialog that the running operation cannot be
 * cancelled.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.gui.preferences.Dialogs;

class CancelOperationListener extends SelectionAdapter {
    final AbstractDocsView panel;

    CancelOperationListener(AbstractDocsView abstractDocsView) {
        panel = abstractDocsView;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionEvent) {
        if (panel.refreshPending) {
            panel.onViewCreated();
        }
        else {
            Dialogs.openInformation(panel.getShell(), "Cancel operation", "The current server-side operation cannot be cancelled.");
        }
    }
}

/*
 * Enables or disables manual database entry in the dialog to match the manual-databases button
 * each time that button is clicked.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ManualDatabasesToggleListener extends SelectionAdapter {
    final ConnectionDialog dialog;

    ManualDatabasesToggleListener(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    public void widgetSelected(SelectionEvent event) {
        dialog.setManualDatabasesEnabled(dialog.manualDatabasesButton.getSelection());
    }
}

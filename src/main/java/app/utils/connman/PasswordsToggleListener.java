/*
 * Rebuilds the dialog's URI whenever the passwords checkbox is toggled, so the shown text reflects
 * whether passwords are included.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PasswordsToggleListener extends SelectionAdapter {
    final ConnectionUriExportDialog dialog;

    PasswordsToggleListener(ConnectionUriExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(final SelectionEvent event) {
        dialog.updateUri();
    }
}

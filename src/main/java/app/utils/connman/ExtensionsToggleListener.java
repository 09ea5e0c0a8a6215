/*
 * Rebuilds the dialog's URI whenever the extensions checkbox is toggled, so the shown text follows
 * the current choice.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExtensionsToggleListener extends SelectionAdapter {
    final ConnectionUriExportDialog dialog;

    ExtensionsToggleListener(ConnectionUriExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(final SelectionEvent event) {
        dialog.updateUri();
    }
}

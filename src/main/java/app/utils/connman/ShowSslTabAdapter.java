/*
 * Switches the dialog's tab folder to the SSL tab when the bound control is selected.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ShowSslTabAdapter extends SelectionAdapter {
    final ConnectionDialog dialog;

    ShowSslTabAdapter(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        dialog.tabFolder.setSelection(dialog.sslTab);
    }
}

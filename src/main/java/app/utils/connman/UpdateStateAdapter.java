/*
 * On selection, asks the dialog to react to a change of authentication mode.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UpdateStateAdapter extends SelectionAdapter {
    final ConnectionDialog dialog;

    UpdateStateAdapter(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        dialog.onAuthModeChanged();
    }
}

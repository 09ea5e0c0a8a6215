/*
 * On selection, passes the read preference combo's current selection to the dialog's
 * applyReadPreference.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UpdateSelectionAdapter extends SelectionAdapter {
    final ConnectionDialog dialog;

    UpdateSelectionAdapter(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        dialog.applyReadPreference(dialog.readPreferenceCombo.getSelection());
    }
}

/*
 * Context-menu listener that removes the selected rows from the export dialog's list.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveSelectionListener extends SelectionAdapter {

    final ConnectionExportDialog dialog;

    RemoveSelectionListener(ConnectionExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        dialog.removeSelected();
    }
}

/*
 * Removes the entries selected in the members viewer from the dialog's server list.
 */
package app.utils.connman;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveSelectedServerAdapter extends SelectionAdapter {
    final ConnectionDialog dialog;

    RemoveSelectedServerAdapter(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        IStructuredSelection selection = (IStructuredSelection) dialog.membersViewer.getSelection();
        // An empty selection changes nothing, so the refresh is skipped too.
        if (selection.size() > 0) {
            dialog.servers.removeAll(selection.toList());
            // The viewer shows the shared servers list, so it must be refreshed after the removal
            // to drop the removed rows.
            dialog.membersViewer.refresh();
        }
    }
}

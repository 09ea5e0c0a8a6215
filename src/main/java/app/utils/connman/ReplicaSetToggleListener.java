/*
 * When the replica set checkbox is toggled, rebuilds the URI and enables the name field and
 * Discover button only while the box is ticked.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ReplicaSetToggleListener extends SelectionAdapter {
    final ConnectionUriExportDialog dialog;

    ReplicaSetToggleListener(ConnectionUriExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(final SelectionEvent event) {
        dialog.updateUri();
        // This listener is only registered in the MULTI branch, where all three widgets exist.
        boolean selected = dialog.replicaSetCheckbox.getSelection();
        dialog.discoverButton.setEnabled(selected);
        dialog.replicaSetText.setEnabled(selected);
    }
}

/*
 * Rebuilds the dialog's URI on every change to the replica set name field, including changes made
 * by code such as discovery.
 */
package app.utils.connman;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ReplicaSetTextListener implements ModifyListener {
    final ConnectionUriExportDialog dialog;

    ReplicaSetTextListener(ConnectionUriExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void modifyText(final ModifyEvent event) {
        dialog.updateUri();
    }
}

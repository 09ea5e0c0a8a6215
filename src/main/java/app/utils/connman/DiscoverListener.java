/*
 * Hands a Discover button press to the dialog's discoverReplicaSetName, which runs the replica set
 * name lookup.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DiscoverListener extends SelectionAdapter {
    final ConnectionUriExportDialog dialog;

    DiscoverListener(ConnectionUriExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(final SelectionEvent event) {
        dialog.discoverReplicaSetName();
    }
}

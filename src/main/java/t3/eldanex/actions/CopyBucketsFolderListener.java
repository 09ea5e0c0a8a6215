/*
 * Forwards any selection of the bound widget to the connection tree view so it copies the buckets
 * folder; the event itself is not read.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CopyBucketsFolderListener extends SelectionAdapter {

    final ConnectionTreeView view;

    CopyBucketsFolderListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        view.copyBucketsFolder();
    }
}

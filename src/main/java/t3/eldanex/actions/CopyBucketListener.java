/*
 * Passes the click straight to the tree view, whose copyBuckets copies whatever buckets are
 * selected there.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Copies the selected GridFS buckets.
 */
class CopyBucketListener extends SelectionAdapter {

    final ConnectionTreeView view;

    CopyBucketListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.copyBuckets();
    }
}

/*
 * Forwards a bucket menu selection to the connection tree view's actions object, making the same
 * openGridFsView call that OpenGridFsViewListener makes.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Bucket menu "Open GridFS View".
 */
class OpenBucketGridFsViewListener extends SelectionAdapter {
    final ConnectionTreeView view;

    OpenBucketGridFsViewListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.actions.openGridFsView();
    }
}

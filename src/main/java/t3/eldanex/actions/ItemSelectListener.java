package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Copies the buckets folder in the view.
 */
class ItemSelectListener extends SelectionAdapter {

    final ConnectionTreeView view;

    ItemSelectListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        view.copyBucketsFolder();
    }
}

/*
 * Passes each selection of the item on to copySystemCollections of the connection tree view; the
 * event is not read.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Copies the selected system collections.
 */
class SystemCollectionCopyListener extends SelectionAdapter {

    final ConnectionTreeView view;

    SystemCollectionCopyListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.copySystemCollections();
    }
}

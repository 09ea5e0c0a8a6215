/*
 * Passes the click to the connection tree view, whose copyCollectionsFolder does the copying; the
 * listener keeps no state besides the view.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Copies all collections of the selected folder.
 */
class CollectionsFolderCopyListener extends SelectionAdapter {

    final ConnectionTreeView view;

    CollectionsFolderCopyListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.copyCollectionsFolder();
    }
}

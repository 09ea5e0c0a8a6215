/*
 * Passes a menu selection to the connection tree view, whose openMapReduceTab opens the map-reduce
 * editor for the selected collection.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the map-reduce editor on the selected collection.
 */
class OpenMapReduceListener extends SelectionAdapter {

    final ConnectionTreeView view;

    OpenMapReduceListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.openMapReduceTab();
    }
}

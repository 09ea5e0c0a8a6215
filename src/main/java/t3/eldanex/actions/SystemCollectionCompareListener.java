/*
 * Starts a comparison through compareTo on the connection tree view's window whenever the item is
 * selected; the event is ignored.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * System collection menu "Compare To..." of the tree.
 */
class SystemCollectionCompareListener extends SelectionAdapter {
    final ConnectionTreeView view;

    SystemCollectionCompareListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.actions.compareTo();
    }
}

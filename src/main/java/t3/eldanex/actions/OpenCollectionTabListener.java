/*
 * Passes a menu selection to the connection tree view, whose openCollection call opens the
 * collection selected in its tree.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the selected collection in a tab.
 */
class OpenCollectionTabListener extends SelectionAdapter {

    final ConnectionTreeView view;

    OpenCollectionTabListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.openCollection();
    }
}

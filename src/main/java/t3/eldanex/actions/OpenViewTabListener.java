/*
 * Passes a menu selection to the connection tree view, where openAffiliatedView opens the view
 * selected in the tree.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the selected view in a tab.
 */
class OpenViewTabListener extends SelectionAdapter {

    final ConnectionTreeView view;

    OpenViewTabListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.openAffiliatedView();
    }
}

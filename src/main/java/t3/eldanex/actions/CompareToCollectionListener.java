/*
 * Routes the click to the compare action held by the tree view's actions object.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Collection menu "Compare To..." of the tree.
 */
class CompareToCollectionListener extends SelectionAdapter {
    final ConnectionTreeView view;

    CompareToCollectionListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // This is the same call that CompareToListener makes through its window field.
        view.actions.compareTo();
    }
}

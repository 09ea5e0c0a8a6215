/*
 * Passes a menu selection to the connection tree view, whose copyViews call copies the views
 * selected in its tree.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Copies the selected views.
 */
class CopyViewListener extends SelectionAdapter {

    final ConnectionTreeView view;

    CopyViewListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.copyViews();
    }
}

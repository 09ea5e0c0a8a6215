/*
 * Passes a menu selection to the connection tree view, which shows the view currently selected in
 * its tree.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the selected view for editing.
 */
class EditViewListener extends SelectionAdapter {

    final ConnectionTreeView view;

    EditViewListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.showSelectedView();
    }
}

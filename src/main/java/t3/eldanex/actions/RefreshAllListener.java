package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Reloads every connection in the tree from the servers.
 */
class RefreshAllListener extends SelectionAdapter {

    final ConnectionTreeView view;

    RefreshAllListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.actions.controller.reloadData();
    }
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Reloads the selected tree node from the server.
 */
class RefreshSelectedListener extends SelectionAdapter {

    final ConnectionTreeView view;

    RefreshSelectedListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.reloadSelected();
    }
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Runs the drop-database action on the view.
 */
class ConnectListener extends SelectionAdapter {

    final ConnectionTreeView view;

    ConnectListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.actions.dropSelection();
    }
}

/*
 * Passes a menu selection to the connection tree view's disconnect call; the listener keeps no
 * state besides that view.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Disconnects the selected connections.
 */
class DisconnectListener extends SelectionAdapter {

    final ConnectionTreeView view;

    DisconnectListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.disconnect();
    }
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Replica set member menu "Open Direct Connection": connects to the member alone.
 */
class OpenDirectConnectionListener extends SelectionAdapter {
    final ConnectionTreeView view;

    OpenDirectConnectionListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Goes to the window in view.actions; the member comes from the tree selection.
        view.actions.openDirectConnection();
    }
}

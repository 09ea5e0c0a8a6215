/*
 * On selection, asks the window reached through the connection tree view to open the server
 * information.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Server info menu "Server Build Info".
 */
class ServerBuildInfoListener extends SelectionAdapter {
    final ConnectionTreeView view;

    ServerBuildInfoListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The selection event itself is not read.
        view.actions.openServerInfo();
    }
}

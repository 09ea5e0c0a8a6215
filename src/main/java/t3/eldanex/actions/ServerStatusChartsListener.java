package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * "Server Status Charts" of the tree and the File menu: shows the serverStatus figures of the server.
 */
class ServerStatusChartsListener extends SelectionAdapter {
    final AppWindow window;

    ServerStatusChartsListener(ConnectionTreeView view) {
        this.window = view.actions;
    }

    ServerStatusChartsListener(MainMenu mainMenu) {
        this.window = mainMenu.window;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        window.openServerStatus();
    }
}

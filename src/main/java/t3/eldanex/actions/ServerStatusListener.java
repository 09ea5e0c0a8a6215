package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * "Server Status" of the tree and the File menu: shows the serverStatus document of the server.
 */
class ServerStatusListener extends SelectionAdapter {
    final AppWindow window;

    ServerStatusListener(ConnectionTreeView view) {
        this.window = view.actions;
    }

    ServerStatusListener(MainMenu mainMenu) {
        this.window = mainMenu.window;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The window decides which server to show; the listener passes no selection.
        window.openServerStatus();
    }
}

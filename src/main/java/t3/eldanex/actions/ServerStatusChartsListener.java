package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.connman.Connection3;
import t3.utils.navigator.TreeNode;

/**
 * "Server Status Charts" of the tree and the File menu: opens a tab that charts the serverStatus figures of
 * the selected server.
 */
class ServerStatusChartsListener extends SelectionAdapter {
    final AppWindow window;

    ServerStatusChartsListener(ConnectionTreeView view) {
        // From the tree, the window is reached through the view's actions field.
        this.window = view.actions;
    }

    ServerStatusChartsListener(MainMenu mainMenu) {
        this.window = mainMenu.window;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Only a TreeNode carries a connection; any other selection, or none, opens no tab.
        Object node = window.getNavigator().getSelectedData();
        if (node instanceof TreeNode) {
            Connection3 connection = ((TreeNode) node).getConnection();
            // closing the tab disposes the charts, which stops their timer
            window.addTab("Server Status Charts", connection, new ServerStatusCharts(window.tabFolder.getTabPane(), connection));
        }
    }
}

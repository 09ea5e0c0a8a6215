/*
 * Handles a click on one recent-connection entry in the Connect drop-down by asking the
 * application window's controller to connect to that entry's id.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.connman.ConnectionInfo;

/**
 * An entry of the Connect drop-down: connects to that recent connection.
 */
class ConnectionMenuListener extends SelectionAdapter {
    final ToolBarDropdownListener dropdown;
    final ConnectionInfo connection;

    ConnectionMenuListener(ToolBarDropdownListener dropdown, ConnectionInfo connection) {
        this.dropdown = dropdown;
        this.connection = connection;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Only the id is passed on, and the controller is looked up through the drop-down listener
        // at click time rather than stored here.
        dropdown.appWindow.controller.connectTo(connection.getId());
    }
}

/*
 * Handles the pop-up Connect menu item by recording a telemetry event for a connection opened from
 * the list, then asking the owning window to connect.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.telemetry.Telemetry;

class ConnectMenuListener extends SelectionAdapter {
	
	final ConnectionManagerWindow owner;
	
	ConnectMenuListener(ConnectionManagerWindow owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		// This is logged before connectSelected runs, so it is counted even when no row is
		// selected and nothing connects.
		Telemetry.INSTANCE.logOpenedConnectionFromConnectionManagerList();
		owner.connectSelected();
	}
	
	

}

/*
 * Double-clicking a table row opens the selected connection, with a telemetry event recorded
 * first, the same path as the Connect menu item.
 */
package app.utils.connman;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

import t3.utils.telemetry.Telemetry;

class TableDoubleClickListener extends MouseAdapter {
	
	final ConnectionManagerWindow owner;
	
	TableDoubleClickListener(ConnectionManagerWindow owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.MouseAdapter#mouseDoubleClick(org.eclipse.swt.events.MouseEvent)
	 */
	@Override
	public void mouseDoubleClick(MouseEvent e) {
		// The event is logged even when the double-click lands where no row is selected and
		// connectSelected returns early.
		Telemetry.INSTANCE.logOpenedConnectionFromConnectionManagerList();
		owner.connectSelected();
	}
	
	

}

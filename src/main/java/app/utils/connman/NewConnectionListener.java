/*
 * Forwards the New Connection toolbar button to the owning window's newConnection, which asks the
 * connection manager to reset its window.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class NewConnectionListener extends SelectionAdapter {

	final ConnectionManagerWindow owner;
	
	NewConnectionListener(ConnectionManagerWindow owner) {
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(SelectionEvent arg0) {
		owner.newConnection();
	}
}

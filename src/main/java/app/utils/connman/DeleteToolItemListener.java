/*
 * Forwards the Delete toolbar button to the owning window's deleteSelected, which asks for
 * confirmation and then removes every selected connection.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteToolItemListener extends SelectionAdapter {
	
	final ConnectionManagerWindow owner;
	
	DeleteToolItemListener(ConnectionManagerWindow owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.deleteSelected();
	}
	
	

}

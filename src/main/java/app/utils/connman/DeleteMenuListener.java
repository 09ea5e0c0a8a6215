/*
 * Forwards the pop-up Delete menu item to the owning window's deleteSelected, which asks for
 * confirmation before removing anything.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteMenuListener extends SelectionAdapter {
	
	final ConnectionManagerWindow owner;
	
	DeleteMenuListener(ConnectionManagerWindow owner) {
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

/*
 * Forwards the pop-up Edit menu item to the owning window's editSelected, which disables the
 * actions when no row is selected.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditMenuListener extends SelectionAdapter {
	
	final ConnectionManagerWindow owner;
	
	EditMenuListener(ConnectionManagerWindow owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.editSelected();
	}
	
	

}

/*
 * Forwards a click on the table's pop-up Clone menu item to the owning window's cloneSelected,
 * which acts only on a single selection.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CloneMenuListener extends SelectionAdapter {
	
	final ConnectionManagerWindow owner;
	
	CloneMenuListener(ConnectionManagerWindow owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.cloneSelected();
	}
	
	

}

/*
 * Forwards a click on the Clone toolbar button to the owning window's cloneSelected, the same
 * action the pop-up Clone menu item runs.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CloneToolItemListener extends SelectionAdapter {
	
	final ConnectionManagerWindow owner;
	
	CloneToolItemListener(ConnectionManagerWindow owner) {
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

/*
 * Keeps the owning window's toolbar, menu items and OK button in step with the table selection
 * after each selection change.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TableSelectionListener extends SelectionAdapter {
	
	final ConnectionManagerWindow owner;
	
	TableSelectionListener(ConnectionManagerWindow owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		// With no selected row the flag is false, which disables every selection-dependent action.
		owner.updateActionStates(owner.connectionTable.getSelectionCount() > 0);
	}
	
	

}

/*
 * Forwards the Export toolbar button, created only when import and export are enabled, to the
 * owning window's onExport hook.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExportListener extends SelectionAdapter {
	
	final ConnectionManagerWindow owner;
	
	ExportListener(ConnectionManagerWindow owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.onExport();
	}
	
	

}

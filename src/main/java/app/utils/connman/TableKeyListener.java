/*
 * Maps keys in the connection table to actions: Enter connects to the selected row, while Delete
 * or Backspace starts the confirmed deletion of the selection.
 */
package app.utils.connman;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

import t3.utils.telemetry.Telemetry;

class TableKeyListener extends KeyAdapter {
	
	final ConnectionManagerWindow owner;
	
	TableKeyListener(ConnectionManagerWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public void keyPressed(KeyEvent event) {
		if (SWT.CR == event.keyCode) {
			Telemetry.INSTANCE.logOpenedConnectionFromConnectionManagerList();
			owner.connectSelected();
			// Returning here keeps Enter from also reaching the delete check below.
			return;
		}

		if (SWT.DEL == event.keyCode || SWT.BS == event.keyCode) {
			owner.deleteSelected();                   
		}
	}
}

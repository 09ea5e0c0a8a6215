/*
 * Shows a help popup for the connection timeout field, anchored to the given toolbar. It explains
 * that the value is in milliseconds, that 0 disables the timeout and that it applies only while a
 * new connection is being established.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

import app.utils.gui.LayoutHelper;

class ConnectionTimeoutHelpListener extends SelectionAdapter {
	final ConnectionDialog dialog;
	final ToolBar toolBar;

	ConnectionTimeoutHelpListener(ConnectionDialog dialog, ToolBar toolBar) {
		this.dialog = dialog;
		this.toolBar = toolBar;
	}

	public void widgetSelected(SelectionEvent event) {
		Shell helpShell = LayoutHelper.showPopup(dialog.getShell(),
				"Sets the connection timeout in milliseconds. A value of 0 means no timeout. It is used solely when establishing a new connection.\n\nDefault is 10000.", 400, 200, toolBar);
		helpShell.setVisible(true);
		helpShell.setFocus();
	}
}

/*
 * Shows a help popup by the given toolbar for the server selection timeout. The value is in
 * milliseconds and defaults to 30000; 0 fails at once when no server is available, and a negative
 * value waits without limit.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

import app.utils.gui.LayoutHelper;

class ServerSelectionTimeoutHelpListener extends SelectionAdapter {
	final ConnectionDialog dialog;
	final ToolBar toolBar;

	ServerSelectionTimeoutHelpListener(ConnectionDialog dialog, ToolBar toolBar) {
		this.dialog = dialog;
		this.toolBar = toolBar;
	}

	public void widgetSelected(SelectionEvent event) {
		Shell helpShell = LayoutHelper.showPopup(dialog.getShell(),
				"Sets the server selection timeout in milliseconds, which defines how long Brightwell will wait for server selection to succeed before throwing an exception.\n\nDefault is 30000. A value of 0 means that it will timeout immediately if no server is available. A negative value means to wait indefinitely.", 400,
				200, toolBar);
		helpShell.setVisible(true);
		helpShell.setFocus();
	}
}

/*
 * Pops up help beside the given toolbar for the socket timeout. It states that the value is in
 * milliseconds, governs socket reads and writes through Socket.setSoTimeout and defaults to 0,
 * meaning no timeout.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

import app.utils.gui.LayoutHelper;

class SocketTimeoutHelpListener extends SelectionAdapter {
	final ConnectionDialog dialog;
	final ToolBar toolBar;

	SocketTimeoutHelpListener(ConnectionDialog dialog, ToolBar toolBar) {
		this.dialog = dialog;
		this.toolBar = toolBar;
	}

	public void widgetSelected(SelectionEvent event) {
		Shell helpShell = LayoutHelper.showPopup(dialog.getShell(),
				"Sets the socket timeout in milliseconds. It is used for I/O socket read and write operations Socket.setSoTimeout(int)\n\nDefault is 0 and means no timeout.", 400, 200, toolBar);
		helpShell.setVisible(true);
		helpShell.setFocus();
	}
}

/*
 * Shows a popup next to the given toolbar explaining that stored passwords are encrypted. It also
 * says that a blank password field means the user is asked for the password when connecting, then
 * makes the popup visible and focused.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

import app.utils.gui.LayoutHelper;

class PasswordHelpListener extends SelectionAdapter {
	final ConnectionDialog dialog;
	final ToolBar toolBar;

	PasswordHelpListener(ConnectionDialog dialog, ToolBar toolBar) {
		this.dialog = dialog;
		this.toolBar = toolBar;
	}

	public void widgetSelected(SelectionEvent event) {
		Shell helpShell = LayoutHelper.showPopup(dialog.getShell(),
				"Passwords are encrypted for storage.\n\nIf you preferred we didn't store the password, leave this field blank.\nYou will then be prompted for a password when you attempt to connect to the server.", 200, 200, toolBar);
		helpShell.setVisible(true);
		helpShell.setFocus();
	}
}

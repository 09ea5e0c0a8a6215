/*
 * Toggles between hiding and revealing the password field's text, keeping the toolbar item's icon
 * in step.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.gui.ImageLoader;

class ShowPasswordListener extends SelectionAdapter {
	final ConnectionDialog dialog;
	final ToolItem toolItem;

	ShowPasswordListener(ConnectionDialog dialog, ToolItem toolItem) {
		this.dialog = dialog;
		this.toolItem = toolItem;
	}

	public void widgetSelected(SelectionEvent event) {
		// An echo char of '\0' means the password is currently readable, so it is masked with the
		// dialog's echo char and the eye icon is shown; otherwise masking is removed and the
		// blocked-eye icon is shown.
		if (dialog.passwordText.getEchoChar() == '\0') {
			dialog.passwordText.setEchoChar(dialog.passwordEchoChar);
			toolItem.setImage(ImageLoader.getImage(ConnectionDialog.EYE_ICON));
		} else {
			dialog.passwordText.setEchoChar('\0');
			toolItem.setImage(ImageLoader.getImage(ConnectionDialog.EYE_BLOCKED_ICON));
		}
	}
}

/*
 * Forwards clicks on a password editor's eye button to toggleEcho, which switches between masked
 * and plain display.
 */
package app.utils.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToggleEchoListener extends SelectionAdapter {
	final PasswordEditor owner;

	ToggleEchoListener(PasswordEditor owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.toggleEcho();
	}

}

/*
 * Keeps the passphrase input usable only while the no-passphrase checkbox is cleared, by passing
 * the inverted checkbox state to the dialog.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class NoPassphraseToggleListener extends SelectionAdapter {
	final ConnectionDialog dialog;

	NoPassphraseToggleListener(ConnectionDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent event) {
		dialog.setPassphraseEnabled(!dialog.noPassphraseCheckbox.getSelection());
	}
}

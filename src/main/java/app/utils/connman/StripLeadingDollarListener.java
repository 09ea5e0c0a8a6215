/*
 * Removes every leading '$' from the authentication database field as the user types, so "$$admin"
 * becomes "admin".
 */
package app.utils.connman;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class StripLeadingDollarListener implements ModifyListener {
	final ConnectionDialog dialog;

	StripLeadingDollarListener(ConnectionDialog dialog) {
		this.dialog = dialog;
	}

	public void modifyText(ModifyEvent event) {
		String text = dialog.authDatabaseText.getText();
		boolean changed = false;
		while (text.startsWith("$")) {
			text = text.substring(1);
			changed = true;
		}

		// setText fires this listener again, but the new text has no leading '$', so changed stays
		// false and the recursion ends there.
		if (changed)
			dialog.authDatabaseText.setText(text);
	}
}

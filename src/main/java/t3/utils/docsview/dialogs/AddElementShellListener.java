/*
 * Moves keyboard focus to the dialog's initialFocus control each time the dialog shell is
 * activated, and does nothing when no such control is set.
 */
package t3.utils.docsview.dialogs;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;

class AddElementShellListener extends ShellAdapter {

	final AddElementDialog dialog;
	
	AddElementShellListener(AddElementDialog dialog) {
		this.dialog = dialog;
	}
	
	//~--- methods ------------------------------------------------------------

	@Override
	public void shellActivated(ShellEvent e) {
		super.shellActivated(e);

		if (dialog.initialFocus != null) {
			dialog.initialFocus.setFocus();
		}

	}
}

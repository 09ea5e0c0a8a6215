/*
 * Switches the dialog's tab folder to the authentication tab when the bound control is selected.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ShowAuthenticationTabListener extends SelectionAdapter {
	final ConnectionDialog dialog;

	ShowAuthenticationTabListener(ConnectionDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent event) {
		dialog.tabFolder.setSelection(dialog.authenticationTab);
	}
}

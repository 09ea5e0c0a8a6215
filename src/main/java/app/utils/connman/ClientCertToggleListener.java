/*
 * Turns the client certificate controls on or off to match the checkbox each time it is clicked,
 * by calling setClientCertEnabled.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ClientCertToggleListener extends SelectionAdapter {
	final ConnectionDialog dialog;

	ClientCertToggleListener(ConnectionDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent event) {
		dialog.setClientCertEnabled(dialog.useClientCertCheckbox.getSelection());
	}
}

/*
 * Passes the SSL checkbox state to setSslEnabled each time the checkbox is clicked, so the
 * dialog's SSL setting follows it.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SslToggleListener extends SelectionAdapter {
	final ConnectionDialog dialog;

	SslToggleListener(ConnectionDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent event) {
		dialog.setSslEnabled(dialog.useSslCheckbox.getSelection());
	}
}

package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Enables or disables the SSL settings to match the checkbox.
 */
class SelectionForwardListener2 extends SelectionAdapter {
	final ConnectionDialog dialog;

	SelectionForwardListener2(ConnectionDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent event) {
		dialog.setSslEnabled(dialog.useSslCheckbox.getSelection());
	}
}

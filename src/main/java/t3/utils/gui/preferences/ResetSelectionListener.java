/*
 * Calls reset on the dialog confirmations held by AppSettings each time its control is selected,
 * as a single call with no confirmation step.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.executable.AppSettings;

class ResetSelectionListener extends SelectionAdapter {
	final PreferencesDialog          page;

	ResetSelectionListener(final PreferencesDialog page) {
		super();
		this.page = page;
	}
	
	@Override
	public void widgetSelected(final SelectionEvent e) {
		AppSettings.getInstance().getDialogConfirmations().reset();
	}

}

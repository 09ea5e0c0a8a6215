/*
 * Applies the SettingsAction given at construction by storing it in the AppSettings singleton and
 * then calling apply on it.
 */
package t3.eldanex.currentops;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.executable.AppSettings;
import t3.utils.settings.SettingsAction;

public class SettingsActionListener extends SelectionAdapter {
	private SettingsAction action;

	public SettingsActionListener(SettingsAction action) {
		this.action = action;
	}

	@Override
	public void widgetSelected(SelectionEvent arg0) {
		// The action is stored before apply is called on the same instance.
		AppSettings.getInstance().setAction(action);
		AppSettings.getInstance().apply();
	}
}

package t3.eldanex.actions.intellishell;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Toggles whether earlier result tabs are kept on the next run.
 */
class RetainTabsListener extends SelectionAdapter {
	final IntelliShellPanel panel;

	RetainTabsListener(IntelliShellPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Each click flips the setting; the panel holds the state.
		panel.toggleRetainTabs();
	}
}

package t3.eldanex.actions.intellishell;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Toggles raw shell mode, which shows the shell output as text.
 */
class RawShellListener extends SelectionAdapter {
	final IntelliShellPanel panel;

	RawShellListener(IntelliShellPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Each click flips the mode; the listener keeps no state of its own.
		panel.toggleRawShell();
	}
}

package t3.eldanex.actions.intellishell;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.gui.preferences.Dialogs;

/**
 * Restarts the shell process when the link offers it after the shell terminated.
 */
class RestartLinkListener extends SelectionAdapter {
	final IntelliShellPanel panel;

	RestartLinkListener(IntelliShellPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Clicks on the link while it offers nothing are ignored; only the RESTART state restarts.
		if (panel.restartState != RestartState.RESTART) {
			return;
		}
		try {
			panel.restartShell();
		} catch (Exception ex) {
			// A failure is shown to the user instead of escaping the event handler.
			Dialogs.showException(panel.getShell(), "Unable to restart shell", ex);
		}
	}
}

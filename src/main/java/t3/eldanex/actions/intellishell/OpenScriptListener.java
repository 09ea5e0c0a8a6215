package t3.eldanex.actions.intellishell;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens a script file into the panel's editor.
 */
class OpenScriptListener extends SelectionAdapter {
	final IntelliShellPanel panel;

	OpenScriptListener(IntelliShellPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// All the work is done by the panel; this listener only forwards the selection.
		panel.openScript();
	}
}

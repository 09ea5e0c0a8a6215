/*
 * Relays a selection on the attached item to the panel's executeScript, which does all the work;
 * the listener holds only the panel reference.
 */
package t3.eldanex.actions.intellishell;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Executes the whole script (F5).
 */
class RunScriptListener extends SelectionAdapter {
	final IntelliShellPanel panel;

	RunScriptListener(IntelliShellPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		panel.executeScript();
	}
}

/*
 * Relays a selection on the attached item to the panel's saveScript, which does all the work; the
 * listener holds only the panel reference.
 */
package t3.eldanex.actions.intellishell;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Saves the panel's script.
 */
class SaveScriptListener extends SelectionAdapter {
	final IntelliShellPanel panel;

	SaveScriptListener(IntelliShellPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		panel.saveScript();
	}
}

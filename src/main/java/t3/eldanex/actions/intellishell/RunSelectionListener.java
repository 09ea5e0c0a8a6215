/*
 * Relays a selection on the attached item to the panel's executeSelection, which does all the
 * work; the listener holds only the panel reference.
 */
package t3.eldanex.actions.intellishell;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Executes the selected text (F9).
 */
class RunSelectionListener extends SelectionAdapter {
	final IntelliShellPanel panel;

	RunSelectionListener(IntelliShellPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		panel.executeSelection();
	}
}

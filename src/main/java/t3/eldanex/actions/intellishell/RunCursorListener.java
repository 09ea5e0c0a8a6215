/*
 * Relays a selection on the attached item to the panel's executeAtCursor, which does all the work;
 * the listener holds only the panel reference.
 */
package t3.eldanex.actions.intellishell;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Executes the statement at the cursor (F6).
 */
class RunCursorListener extends SelectionAdapter {
	final IntelliShellPanel panel;

	RunCursorListener(IntelliShellPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		panel.executeAtCursor();
	}
}

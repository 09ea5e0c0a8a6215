/*
 * Forwards a selection on the control it is attached to straight to the panel's clearResultTabs,
 * keeping no state of its own.
 */
package t3.eldanex.actions.intellishell;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Closes all result tabs.
 */
class ClearResultsListener extends SelectionAdapter {
	final IntelliShellPanel panel;

	ClearResultsListener(IntelliShellPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		panel.clearResultTabs();
	}
}

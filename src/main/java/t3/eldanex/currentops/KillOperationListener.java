/*
 * Handles an SWT selection by asking the panel to kill its selected operation, with the panel
 * supplied at construction.
 */
package t3.eldanex.currentops;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class KillOperationListener extends SelectionAdapter {
	final CurrentOpsPanel panel;

	KillOperationListener(CurrentOpsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.killSelectedOperation();
	}
}

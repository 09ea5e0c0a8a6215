/*
 * Handles an SWT selection by clearing the panel's operations and only then refreshing, so results
 * load into an emptied list.
 */
package t3.eldanex.currentops;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ResetAndRefreshListener extends SelectionAdapter {
	final CurrentOpsPanel panel;

	ResetAndRefreshListener(CurrentOpsPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.clearOperations();
		panel.refresh();
	}
}

/*
 * Handles an SWT selection by calling enableAutoRefresh on the panel given at construction, with
 * nothing else done here.
 */
package t3.eldanex.currentops;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EnableAutoRefreshListener extends SelectionAdapter {
	final CurrentOpsPanel panel;

	EnableAutoRefreshListener(CurrentOpsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.enableAutoRefresh();
	}
}

/*
 * Handles an SWT selection by calling disableAutoRefresh on the panel given at construction, with
 * nothing else done here.
 */
package t3.eldanex.currentops;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DisableAutoRefreshListener extends SelectionAdapter {
	final CurrentOpsPanel panel;

	DisableAutoRefreshListener(CurrentOpsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.disableAutoRefresh();
	}
}

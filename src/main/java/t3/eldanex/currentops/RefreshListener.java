/*
 * Handles an SWT selection by calling refresh on the panel given at construction, with nothing
 * else done here.
 */
package t3.eldanex.currentops;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshListener extends SelectionAdapter {
	final CurrentOpsPanel panel;

	RefreshListener(CurrentOpsPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.refresh();
	}
}

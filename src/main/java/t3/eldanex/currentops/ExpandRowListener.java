/*
 * Relays an SWT selection event to the panel's expandRow, keeping the panel reference given at
 * construction.
 */
package t3.eldanex.currentops;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExpandRowListener extends SelectionAdapter {
	final CurrentOpsPanel panel;

	ExpandRowListener(CurrentOpsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.expandRow();
	}
}

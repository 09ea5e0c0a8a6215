/*
 * Relays an SWT selection event to the panel's collapseRow, keeping the panel reference given at
 * construction.
 */
package t3.eldanex.currentops;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CollapseRowListener extends SelectionAdapter {
	final CurrentOpsPanel panel;

	CollapseRowListener(CurrentOpsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.collapseRow();
	}
}

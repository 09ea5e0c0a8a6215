/*
 * Handles an SWT selection by asking the panel to copy its current selection using
 * CopyMode.VALUE_AS_TEXT, with the panel supplied at construction.
 */
package t3.eldanex.currentops;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.docsview.CopyMode;

class CopyValueAsTextListener extends SelectionAdapter {
	final CurrentOpsPanel panel;

	CopyValueAsTextListener(CurrentOpsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.copySelectionAs(CopyMode.VALUE_AS_TEXT);
	}
}

/*
 * Handles an SWT selection by asking the panel to copy its current selection using CopyMode.FIELD,
 * with the panel supplied at construction.
 */
package t3.eldanex.currentops;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.docsview.CopyMode;

class CopyFieldListener extends SelectionAdapter {
	final CurrentOpsPanel panel;

	CopyFieldListener(CurrentOpsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.copySelectionAs(CopyMode.FIELD);
	}
}

/*
 * Passes a selection event to the dialog's removeCompareFields, which decides which compare field
 * rows are removed; the event's contents are not read.
 */
package t3.compare.config;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Removes the selected compare field rows.
 */
class RemoveCompareFieldListener extends SelectionAdapter {
	final ComparisonConfigDialog dialog;

	RemoveCompareFieldListener(ComparisonConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		dialog.removeCompareFields();
	}
}

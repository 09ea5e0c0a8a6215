/*
 * Keeps the Remove button's enabled state in step with the compare field table's selection.
 */
package t3.compare.config;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Enables the Remove button only while compare field rows are selected.
 */
class CompareFieldsSelectionListener extends SelectionAdapter {
	final ComparisonConfigDialog dialog;
	final Button removeButton;

	CompareFieldsSelectionListener(ComparisonConfigDialog dialog, Button removeButton) {
		this.dialog = dialog;
		this.removeButton = removeButton;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Zero selected rows disables the button, one or more enable it.
		removeButton.setEnabled(dialog.compareFieldsTable.getSelectionCount() > 0);
	}
}

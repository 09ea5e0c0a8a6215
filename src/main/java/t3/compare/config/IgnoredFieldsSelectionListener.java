/*
 * Keeps the given Remove button enabled only while the dialog's ignored field table has at least
 * one selected row. The count is checked again on each table selection event, so clearing the
 * selection disables the button.
 */
package t3.compare.config;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Enables the Remove button only while ignored field rows are selected.
 */
class IgnoredFieldsSelectionListener extends SelectionAdapter {
	final ComparisonConfigDialog dialog;
	final Button removeButton;

	IgnoredFieldsSelectionListener(ComparisonConfigDialog dialog, Button removeButton) {
		this.dialog = dialog;
		this.removeButton = removeButton;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		removeButton.setEnabled(dialog.ignoredFieldsTable.getSelectionCount() > 0);
	}
}

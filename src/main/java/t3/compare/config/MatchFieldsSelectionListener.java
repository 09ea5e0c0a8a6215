/*
 * Keeps the given Remove button enabled only while the dialog's match field table has at least one
 * selected row. The count is checked again on each table selection event, so clearing the
 * selection disables the button.
 */
package t3.compare.config;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Enables the Remove button only while match field rows are selected.
 */
class MatchFieldsSelectionListener extends SelectionAdapter {
	final ComparisonConfigDialog dialog;
	final Button removeButton;

	MatchFieldsSelectionListener(ComparisonConfigDialog dialog, Button removeButton) {
		this.dialog = dialog;
		this.removeButton = removeButton;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		removeButton.setEnabled(dialog.matchFieldsTable.getSelectionCount() > 0);
	}
}

/*
 * On each selection, sets the match field table and the Add button from the match-on button's
 * state. The Remove button also needs at least one selected row in the table.
 */
package t3.compare.config;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Matching on selected fields enables the match field table and its Add and Remove buttons.
 */
class MatchOnSelectionListener extends SelectionAdapter {
	final ComparisonConfigDialog dialog;
	final Button matchOnButton;
	final Button addButton;
	final Button removeButton;

	MatchOnSelectionListener(ComparisonConfigDialog dialog, Button matchOnButton, Button addButton, Button removeButton) {
		this.dialog = dialog;
		this.matchOnButton = matchOnButton;
		this.addButton = addButton;
		this.removeButton = removeButton;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		boolean enabled = matchOnButton.getSelection();
		dialog.matchFieldsTable.setEnabled(enabled);
		addButton.setEnabled(enabled);
		removeButton.setEnabled(enabled && dialog.matchFieldsTable.getSelectionCount() > 0);
		// Switching to this mode with an empty table adds one row right away, so the user has a
		// field to fill in.
		if (enabled && dialog.matchFieldsTable.getItemCount() == 0) {
			dialog.addMatchField();
		}
	}
}

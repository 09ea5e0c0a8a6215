/*
 * Decides again on each selection whether the match field table can be used. The table is enabled
 * only when the '_id' option is off and the given match-on button is selected.
 */
package t3.compare.config;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Matching on '_id' disables the match field table.
 */
class MatchOnIdListener extends SelectionAdapter {
	final ComparisonConfigDialog dialog;
	final Button matchOnButton;

	MatchOnIdListener(ComparisonConfigDialog dialog, Button matchOnButton) {
		this.dialog = dialog;
		this.matchOnButton = matchOnButton;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		dialog.matchFieldsTable.setEnabled(!dialog.matchOnIdButton.getSelection() && matchOnButton.getSelection());
	}
}

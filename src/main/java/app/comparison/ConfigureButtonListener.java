/*
 * Button handler that calls the owner's refreshOnFocus and then opens the selected comparison
 * item, in that order.
 */
package app.comparison;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConfigureButtonListener extends SelectionAdapter {
	final ComparisonTab owner;

	ConfigureButtonListener(ComparisonTab ComparisonTab) {
		
		owner = ComparisonTab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.refreshOnFocus();
		owner.openSelectedItem();
	}
}

/*
 * Button handler that calls the owner's refreshOnFocus and then removes its selected comparison
 * items.
 */
package app.comparison;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveButtonListener extends SelectionAdapter {
	final ComparisonTab owner;

	RemoveButtonListener(ComparisonTab ComparisonTab) {
		
		owner = ComparisonTab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.refreshOnFocus();
		owner.removeSelected();
	}
}

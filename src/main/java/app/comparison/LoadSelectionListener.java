package app.comparison;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Loads a saved comparison into the owner's tab when selected.
 */
class LoadSelectionListener extends SelectionAdapter {
	final ComparisonTab owner;

	LoadSelectionListener(ComparisonTab ComparisonTab) {
		
		owner = ComparisonTab;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		// The event is ignored; the owner decides which saved comparison to load and where it
		// goes.
		owner.loadComparison();
	}
}

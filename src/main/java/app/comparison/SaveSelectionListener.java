/*
 * Selection handler that ignores the event and hands saving to the owner's saveComparison. Its
 * only state is the owner reference.
 */
package app.comparison;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Saves the owner's comparison when selected.
 */
class SaveSelectionListener extends SelectionAdapter {
	final ComparisonTab owner;

	SaveSelectionListener(ComparisonTab ComparisonTab) {
		
		owner = ComparisonTab;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(SelectionEvent event) {
		owner.saveComparison();
	}
}

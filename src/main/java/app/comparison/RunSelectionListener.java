package app.comparison;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Hands the owner's comparison set to the controller when selected.
 */
class RunSelectionListener extends SelectionAdapter {
	/**
	 * Tab whose comparison set is passed to the controller.
	 */
	final ComparisonTab owner;

	/**
	 * The controller and the comparison are read from the owner on each selection, so the run uses
	 * the tab's state at that moment.
	 */
	RunSelectionListener(ComparisonTab ComparisonTab) {
		
		owner = ComparisonTab;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		// Runs the owner's current comparison set as it stands, with no check here for missing
		// connections.
		owner.controller.start(owner.comparison);
	}
}

/*
 * Swaps which of two composites a StackLayout shows when the checkbox fires a selection event:
 * checked shows the shared filter composite, unchecked the separate one. The dialog is held so the
 * checkbox state is read when the event fires.
 */
package t3.compare.config;

import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * Shows the single shared filter editor or the separate source and target editors, following
 * the "use the same filter" checkbox.
 */
class FilterToggleListener extends SelectionAdapter {
	final ComparisonConfigDialog dialog;
	final StackLayout stackLayout;
	final Composite sameFilterComposite;
	final Composite differentFilterComposite;
	final Composite filterCriteriaComposite;

	FilterToggleListener(ComparisonConfigDialog dialog, StackLayout stackLayout, Composite sameFilterComposite,
		Composite differentFilterComposite, Composite filterCriteriaComposite) {
		this.dialog = dialog;
		this.stackLayout = stackLayout;
		this.sameFilterComposite = sameFilterComposite;
		this.differentFilterComposite = differentFilterComposite;
		this.filterCriteriaComposite = filterCriteriaComposite;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		stackLayout.topControl = dialog.useSameFilterButton.getSelection() ? sameFilterComposite : differentFilterComposite;
		// Setting topControl alone does not redraw anything; laying out the parent composite makes
		// the stack show the new top control.
		filterCriteriaComposite.layout();
	}
}

/*
 * Reacts to selecting the radio option that compares every field by collapsing and hiding both
 * field panels, then re-laying out the surrounding composite. The dialog's compareAllFieldsButton
 * decides whether the event applies, and the three composites are supplied by whoever builds the
 * dialog.
 */
package t3.compare.config;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

import t3.utils.swt.LayoutDataBuilder;

/**
 * "Compare all fields" hides both the compare and the ignored field panels.
 */
class CompareAllListener extends SelectionAdapter {
	final ComparisonConfigDialog dialog;
	final Composite compareFieldsComposite;
	final Composite ignoredFieldsComposite;
	final Composite compareComposite;

	CompareAllListener(ComparisonConfigDialog dialog, Composite compareFieldsComposite,
		Composite ignoredFieldsComposite, Composite compareComposite) {
		this.dialog = dialog;
		this.compareFieldsComposite = compareFieldsComposite;
		this.ignoredFieldsComposite = ignoredFieldsComposite;
		this.compareComposite = compareComposite;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// SWT also sends a selection event to the radio button being deselected, so only the newly
		// selected state acts.
		if (!dialog.compareAllFieldsButton.getSelection()) {
			return;
		}
		for (Composite panel : new Composite[] {compareFieldsComposite, ignoredFieldsComposite}) {
			// A zero size hint without grab makes the panel take no space. Hiding it without this
			// would leave an empty gap in a GridLayout.
			panel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.TOP).grab(false, false).hint(0, 0).create());
			panel.setVisible(false);
		}
		// Passing true for both arguments re-lays out every descendant so the changed layout data
		// takes effect.
		compareComposite.layout(true, true);
	}
}

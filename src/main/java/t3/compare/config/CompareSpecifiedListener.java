/*
 * Reacts to selecting the radio option that compares only the specified fields by asking the
 * dialog to show the compare field panel, which does the layout using the composites passed in.
 */
package t3.compare.config;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * "Compare only the specified fields" shows the compare field panel.
 */
class CompareSpecifiedListener extends SelectionAdapter {
	final ComparisonConfigDialog dialog;
	final Composite compareComposite;
	final Composite compareFieldsComposite;
	final Composite ignoredFieldsComposite;

	CompareSpecifiedListener(ComparisonConfigDialog dialog, Composite compareComposite,
		Composite compareFieldsComposite, Composite ignoredFieldsComposite) {
		this.dialog = dialog;
		this.compareComposite = compareComposite;
		this.compareFieldsComposite = compareFieldsComposite;
		this.ignoredFieldsComposite = ignoredFieldsComposite;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Acts only on the newly selected button and skips the deselection event SWT also sends.
		if (dialog.compareSpecifiedButton.getSelection()) {
			dialog.showCompareFieldsPanel(compareComposite, compareFieldsComposite, ignoredFieldsComposite);
		}
	}
}

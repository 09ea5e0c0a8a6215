/*
 * Reacts to selecting the radio option that compares all fields except the ignored ones by asking
 * the dialog to show the ignored field panel. The dialog's showIgnoredFieldsPanel does the layout
 * work using the three composites passed in.
 */
package t3.compare.config;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * "Compare all fields except the ignored ones" shows the ignored field panel.
 */
class CompareExceptListener extends SelectionAdapter {
	final ComparisonConfigDialog dialog;
	final Composite compareComposite;
	final Composite compareFieldsComposite;
	final Composite ignoredFieldsComposite;

	CompareExceptListener(ComparisonConfigDialog dialog, Composite compareComposite,
		Composite compareFieldsComposite, Composite ignoredFieldsComposite) {
		this.dialog = dialog;
		this.compareComposite = compareComposite;
		this.compareFieldsComposite = compareFieldsComposite;
		this.ignoredFieldsComposite = ignoredFieldsComposite;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// The check skips the event SWT sends when this radio button is deselected.
		if (dialog.compareExceptIgnoredButton.getSelection()) {
			dialog.showIgnoredFieldsPanel(compareComposite, compareFieldsComposite, ignoredFieldsComposite);
		}
	}
}

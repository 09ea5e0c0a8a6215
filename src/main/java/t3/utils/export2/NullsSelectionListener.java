/*
 * Keeps the CSV page's exportNullAsEmpty option in step with a checkbox.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Copies "Leave null fields empty" into the options.
 */
class NullsSelectionListener extends SelectionAdapter {

	final CsvFormatPage page;
	final Button checkbox;

	NullsSelectionListener(CsvFormatPage page, Button checkbox) {
		this.page = page;
		this.checkbox = checkbox;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Written only on selection events, so until the first click the option keeps its earlier
		// value.
		page.options.exportNullAsEmpty = checkbox.getSelection();
	}
}

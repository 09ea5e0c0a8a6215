/*
 * Keeps the CSV page's addColumnHeaders option in step with a checkbox.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Copies "Add column headers" into the options.
 */
class HeadersSelectionListener extends SelectionAdapter {

	final CsvFormatPage page;
	final Button checkbox;

	HeadersSelectionListener(CsvFormatPage page, Button checkbox) {
		this.page = page;
		this.checkbox = checkbox;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Reads the state when the event arrives, so the option matches the box after each click.
		page.options.addColumnHeaders = checkbox.getSelection();
	}
}

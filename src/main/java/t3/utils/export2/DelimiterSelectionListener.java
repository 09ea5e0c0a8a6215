/*
 * Writes a fixed delimiter character into the page options when its radio button becomes selected.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class DelimiterSelectionListener extends SelectionAdapter {

	final Button button;
	final char delimiter;
	final CsvFormatPage page;

	DelimiterSelectionListener(CsvFormatPage page, Button button, char delim) {
		this.page = page;
		this.button = button;
		this.delimiter = delim;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// SWT also sends a selection event to the radio being deselected, so this check keeps that
		// radio from overwriting the new choice.
		if (button.getSelection()) page.options.delimiter = delimiter;
	}
}

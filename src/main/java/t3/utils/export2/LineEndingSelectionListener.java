/*
 * Keeps the CSV page's unixLineEndings option in step with the line ending combo.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;

/**
 * Item 0 of the combo is Unix (\n), item 1 Windows (\r\n).
 */
class LineEndingSelectionListener extends SelectionAdapter {

	final CsvFormatPage page;
	final Combo combo;

	LineEndingSelectionListener(CsvFormatPage page, Combo combo) {
		this.page = page;
		this.combo = combo;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Any index other than 0 sets Windows endings, including -1 when nothing is selected.
		page.options.unixLineEndings = combo.getSelectionIndex() == 0;
	}
}

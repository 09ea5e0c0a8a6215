/*
 * Reacts to edits of the free-text "Other" delimiter field: it selects the Other radio button and
 * copies the typed character into the page's shared CsvFormat options.
 */
package t3.utils.export2;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

class CsvFormatOtherDelimiterListener implements ModifyListener {

	final Button button;
	final Text field;
	final CsvFormatPage page;

	CsvFormatOtherDelimiterListener(CsvFormatPage page, Button button, Text field) {
		this.page = page;
		this.button = button;
		this.field = field;
	}

	@Override
	public void modifyText(ModifyEvent e) {

		button.setSelection(true);

		// Clearing the field keeps the previous delimiter instead of storing nothing.
		if (field.getText().length() > 0) {
			page.options.delimiter = field.getText().charAt(0);
		}
	}
}

package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;

/**
 * Choosing "Other" takes the character in its text field as the delimiter; an empty field keeps
 * the previous one.
 */
class OtherRadioSelectionListener extends SelectionAdapter {

	final CsvFormatPage page;
	final Text field;
	final Button button;

	OtherRadioSelectionListener(CsvFormatPage page, Text field, Button button) {
		this.page = page;
		this.field = field;
		this.button = button;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// SWT radio buttons also fire when deselected, so the selection check keeps a deselected
		// Other from taking over. Only the first character counts.
		if (button.getSelection() && field.getText().length() > 0) {
			page.options.delimiter = field.getText().charAt(0);
		}
	}
}

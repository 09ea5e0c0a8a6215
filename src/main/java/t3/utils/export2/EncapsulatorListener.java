package t3.utils.export2;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Takes the typed character as the encapsulator of complex values; an empty field keeps the
 * previous one.
 */
class EncapsulatorListener implements ModifyListener {

	final CsvFormatPage page;
	final Text field;

	EncapsulatorListener(CsvFormatPage page, Text field) {
		this.page = page;
		this.field = field;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		if (field.getText().length() > 0) {
			// Only the first character counts, so typing "ab" sets 'a'. Unlike the delimiter
			// field, no button is selected here.
			page.options.encapsulator = field.getText().charAt(0);
		}
	}
}

package t3.compare.config;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Adds a blank compare field row and opens its editor.
 */
class AddCompareFieldListener extends SelectionAdapter {
	final ComparisonConfigDialog dialog;

	AddCompareFieldListener(ComparisonConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Every selection adds a row, and the event itself is not inspected.
		dialog.addCompareField();
	}
}

/*
 * Passes a selection event, such as the context menu's Remove item, to the dialog's
 * removeIgnoredFields; the event's contents are not read.
 */
package t3.compare.config;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Removes the selected ignored field rows.
 */
class RemoveIgnoredFieldListener extends SelectionAdapter {
	final ComparisonConfigDialog dialog;

	RemoveIgnoredFieldListener(ComparisonConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		dialog.removeIgnoredFields();
	}
}

/*
 * Passes a selection event, such as the context menu's Remove item, to the dialog's
 * removeMatchFields; the event's contents are not read.
 */
package t3.compare.config;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Removes the selected match field rows.
 */
class RemoveMatchFieldListener extends SelectionAdapter {
	final ComparisonConfigDialog dialog;

	RemoveMatchFieldListener(ComparisonConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		dialog.removeMatchFields();
	}
}

/*
 * Reports a new sort order through the same rowChanged callback used for name edits, so the
 * listener cannot tell which control changed.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SortOrderComboListener extends SelectionAdapter {
	
	final SortFieldRowListener listener;
	final SortFieldRow row;
	
	SortOrderComboListener(SortFieldRow row, SortFieldRowListener listener) {
		this.row = row;
		this.listener = listener;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		listener.rowChanged(row);
	}
}

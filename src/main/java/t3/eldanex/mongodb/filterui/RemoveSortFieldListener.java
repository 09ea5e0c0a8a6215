/*
 * On a delete click, disposes the sort row and only then calls rowRemoved; the listener must not
 * read the row's controls after disposal.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveSortFieldListener extends SelectionAdapter {
	
	final SortFieldRowListener listener;
	final SortFieldRow row;
	
	RemoveSortFieldListener(SortFieldRow row, SortFieldRowListener listener) {
		this.row = row;
		this.listener = listener;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		row.dispose();
		listener.rowRemoved(row);
	}
}

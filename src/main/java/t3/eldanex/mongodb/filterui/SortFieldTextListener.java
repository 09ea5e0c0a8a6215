/*
 * Relays each change to a sort row's name text to the row listener as rowChanged, passing the row,
 * not the text.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class SortFieldTextListener implements ModifyListener {
	
	final SortFieldRowListener listener;
	final SortFieldRow row;
	
	SortFieldTextListener(SortFieldRow row, SortFieldRowListener listener) {
		this.row = row;
		this.listener = listener;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		listener.rowChanged(row);
	}
}

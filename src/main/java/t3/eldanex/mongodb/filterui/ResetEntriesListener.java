/*
 * On selection, notifies the host through onFilterChanged without touching the stored entry or any
 * widgets itself.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ResetEntriesListener extends SelectionAdapter {
	
	final QueryNodeListener host;
	final LogicalGroupNode entry;
	
	ResetEntriesListener(LogicalGroupNode entry, QueryNodeListener host) {
		this.entry = entry;
		this.host = host;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		host.onFilterChanged();
	}
}

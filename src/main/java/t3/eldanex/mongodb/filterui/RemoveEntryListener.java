/*
 * Forwards a selection to the host's onNodeRemoved with the LogicalGroupNode given at
 * construction, leaving the actual removal to the host.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveEntryListener extends SelectionAdapter {
	
	final QueryNodeListener host;
	final LogicalGroupNode entry;
	
	RemoveEntryListener(LogicalGroupNode entry, QueryNodeListener host) {
		this.entry = entry;
		this.host = host;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		host.onNodeRemoved(entry);
	}
}

/*
 * Relays a selection to the owning QueryBuilder as addLogicalGroup(false); IncludeAllListener
 * makes the same call with true.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExcludeAllListener extends SelectionAdapter {

	final QueryBuilder owner;

	ExcludeAllListener(QueryBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		owner.addLogicalGroup(false);
	}
}

/*
 * Empties all filter nodes, projection fields and sort fields of the builder, then sends the
 * emptied texts to the host.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ClearButtonListener extends SelectionAdapter {

	final QueryBuilder owner;

	ClearButtonListener(QueryBuilder owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.clear();
	}

}

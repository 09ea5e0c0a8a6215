/*
 * Pushes the builder's current filter, projection and sort texts to the host on selection, without
 * rerunning the query.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ApplyButtonListener extends SelectionAdapter {

	final QueryBuilder owner;

	ApplyButtonListener(QueryBuilder owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.updateFilterText();
		owner.updateProjectionText();
		owner.updateSortText();
	}

}

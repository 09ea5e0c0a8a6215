/*
 * Runs the query: the builder first refreshes its filter, projection and sort texts, then asks the
 * host to rerun.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RunButtonListener extends SelectionAdapter {

	final QueryBuilder owner;

	RunButtonListener(QueryBuilder owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.onRunRequested();
	}

}

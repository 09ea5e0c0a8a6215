package t3.eldanex.sqltab;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
*
* The save action of the tool bar
*/
class SaveToolAction extends SelectionAdapter {

	final QueryTab tab;

	SaveToolAction(QueryTab queryTab) {
		this.tab = queryTab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Saves this query tab's script to its current path from the tool bar.
		tab.saveScript();
	}

}

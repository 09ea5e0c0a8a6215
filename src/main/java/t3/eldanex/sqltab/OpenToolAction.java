package t3.eldanex.sqltab;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
* The open action of the tool bar.
*/
class OpenToolAction extends SelectionAdapter {

	final QueryTab tab;

	OpenToolAction(QueryTab tab) {
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Opens a script file into this query tab from the tool bar.
		tab.openScript();
	}

}

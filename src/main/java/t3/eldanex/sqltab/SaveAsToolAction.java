package t3.eldanex.sqltab;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
*
* The save as action of the tool bar
*/
class SaveAsToolAction extends SelectionAdapter {
	final QueryTab tab;

	SaveAsToolAction(QueryTab queryTab) {
		this.tab = queryTab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Saves this query tab's script to a newly chosen path from the tool bar.
		tab.saveScriptAs();
	}
}

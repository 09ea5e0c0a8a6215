/*
 * Runs the pending query of the Result or Explain tab when the user switches to it in the result
 * folder.
 */
package t3.eldanex.sqltab;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TabSelectionListener extends SelectionAdapter {
	final QueryTab tab;

	TabSelectionListener(QueryTab tab) {
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Other tabs need nothing here, because executeQuery updates them directly.
		if (e.item.equals(tab.resultTab)) {
			tab.runResultQuery();
		} else if (e.item.equals(tab.explainTab)) {
			tab.runExplainQuery();
		}
	}

}

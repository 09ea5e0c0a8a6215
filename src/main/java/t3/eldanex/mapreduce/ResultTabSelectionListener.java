package t3.eldanex.mapreduce;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Brings the window's menus up to date for the selected result tab.
 */
class ResultTabSelectionListener extends SelectionAdapter {
	final MapReduceTab tab;

	ResultTabSelectionListener(MapReduceTab tab) {
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Menu entries depend on the chosen result tab, so each selection refreshes them.
		tab.refreshShell();
	}
}

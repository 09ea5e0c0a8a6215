/*
 * Disposes every item of the owning tab's result tab folder on selection; getItems returns an
 * array, so disposing items inside the loop does not disturb the iteration.
 */
package t3.eldanex.mapreduce;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.custom.CTabItem;

/**
 * Closes all result tabs.
 */
class ClearResultsListener extends SelectionAdapter {
	final MapReduceTab tab;

	ClearResultsListener(MapReduceTab tab) {
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		for (CTabItem item : tab.resultTabs.getItems()) {
			item.dispose();
		}
	}
}

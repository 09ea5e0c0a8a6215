/*
 * Selection listener that hands each selection to the owning tab's copyScript; the event's details
 * are not read.
 */
package t3.eldanex.mapreduce;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Copies the map-reduce job to the clipboard.
 */
class CopyJobListener extends SelectionAdapter {
	final MapReduceTab tab;

	CopyJobListener(MapReduceTab tab) {
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		tab.copyScript();
	}
}

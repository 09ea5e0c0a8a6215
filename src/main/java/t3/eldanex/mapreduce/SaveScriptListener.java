/*
 * Selection listener that hands each selection to the owning tab's saveScript and ignores the
 * event.
 */
package t3.eldanex.mapreduce;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Saves the map-reduce job.
 */
class SaveScriptListener extends SelectionAdapter {
	final MapReduceTab tab;

	SaveScriptListener(MapReduceTab tab) {
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		tab.saveScript();
	}
}

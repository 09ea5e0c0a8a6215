package t3.eldanex.mapreduce;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens a map-reduce job file into the tab.
 */
class OpenScriptListener extends SelectionAdapter {
	final MapReduceTab tab;

	OpenScriptListener(MapReduceTab tab) {
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// The event is not read; the tab opens the file.
		tab.openScript();
	}
}

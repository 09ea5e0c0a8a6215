/*
 * Selection listener that passes each selection on to the owning tab's pasteScript; the event's
 * details are not read.
 */
package t3.eldanex.mapreduce;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Loads a map-reduce job from the clipboard.
 */
class PasteJobListener extends SelectionAdapter {
	final MapReduceTab tab;

	PasteJobListener(MapReduceTab tab) {
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		tab.pasteScript();
	}
}

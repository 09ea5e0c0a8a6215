package t3.eldanex.mapreduce;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Saves the map-reduce job under a new name.
 */
class SaveScriptAsListener extends SelectionAdapter {
	final MapReduceTab tab;

	SaveScriptAsListener(MapReduceTab tab) {
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Only forwards the click; the tab asks for the new name.
		tab.saveScriptAs();
	}
}

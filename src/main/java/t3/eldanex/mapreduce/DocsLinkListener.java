/*
 * On selection, passes the URL of WebLink.MAP_REDUCE to SWT's Program.launch, which opens it with
 * the program the platform associates with that URL.
 */
package t3.eldanex.mapreduce;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;
import app.utils.WebLink;

/**
 * Opens the map-reduce manual in the system browser.
 */
class DocsLinkListener extends SelectionAdapter {
	final MapReduceTab tab;

	DocsLinkListener(MapReduceTab tab) {
		this.tab = tab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		Program.launch(WebLink.MAP_REDUCE.getUrl());
	}
}

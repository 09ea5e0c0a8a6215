/*
 * Forwards a popup menu selection to the shared container's refresh, then writes a debug log line
 * once that call returns.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.pmw.tinylog.Logger;

class RefreshAllListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	RefreshAllListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		builder.docActions.refresh();
		Logger.debug("All refreshed");
	}
}

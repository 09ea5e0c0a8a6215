/*
 * Forwards a popup menu selection to the builder's shared container as a copySelection call. The
 * event is never read.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveElementListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	RemoveElementListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		builder.docActions.copySelection();
	}
}

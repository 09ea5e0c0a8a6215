/*
 * Forwards a popup menu selection to the builder's shared container as copyToClipboard in
 * CopyMode.VALUE. The event is never read.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.docsview.CopyMode;

class CopyValueListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	CopyValueListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		builder.docActions.copyToClipboard(CopyMode.VALUE);
	}
}

/*
 * Forwards a popup menu selection to the builder's shared container as copyToClipboard in
 * CopyMode.FIELD. The event is never read.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.docsview.CopyMode;

class CopyFieldListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	CopyFieldListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		builder.docActions.copyToClipboard(CopyMode.FIELD);
	}
}

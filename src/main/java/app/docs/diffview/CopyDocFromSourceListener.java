/*
 * Forwards a popup menu selection to the builder's shared container as copyPairedDocument with
 * DiffSide.SOURCE. The event object is never read.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

class CopyDocFromSourceListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	CopyDocFromSourceListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		builder.docActions.copyPairedDocument(DiffSide.SOURCE);
	}
}

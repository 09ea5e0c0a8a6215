/*
 * Forwards a popup menu selection to the builder's shared container as copyPairedDocument with
 * DiffSide.TARGET. The event object is never read.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

class CopyDocFromTargetListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	CopyDocFromTargetListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		builder.docActions.copyPairedDocument(DiffSide.TARGET);
	}
}

/*
 * Forwards a popup menu selection to the builder's shared container as copyDocument with
 * DiffSide.TARGET. The event is never read.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

class CopyDocToTargetListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	CopyDocToTargetListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		builder.docActions.copyDocument(DiffSide.TARGET);
	}
}

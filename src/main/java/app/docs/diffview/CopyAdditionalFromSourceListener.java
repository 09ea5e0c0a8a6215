/*
 * Forwards a popup menu selection to the builder's shared container as copyPairedElements with
 * DiffSide.SOURCE. The event object itself is never read.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

class CopyAdditionalFromSourceListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	CopyAdditionalFromSourceListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		builder.docActions.copyPairedElements(DiffSide.SOURCE);
	}
}

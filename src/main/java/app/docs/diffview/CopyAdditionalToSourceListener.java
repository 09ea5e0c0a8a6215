/*
 * Forwards a popup menu selection to the builder's shared container as copyElements with
 * DiffSide.SOURCE. The event object is never read.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

class CopyAdditionalToSourceListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	CopyAdditionalToSourceListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		builder.docActions.copyElements(DiffSide.SOURCE);
	}
}

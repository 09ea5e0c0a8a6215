/*
 * Forwards a popup menu selection to the builder's shared container as copyField with
 * DiffSide.SOURCE. The event is never read.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

class CopyFieldToSourceListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	CopyFieldToSourceListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		builder.docActions.copyField(DiffSide.SOURCE);
	}
}

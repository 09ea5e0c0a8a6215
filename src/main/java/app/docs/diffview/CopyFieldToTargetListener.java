/*
 * Forwards a popup menu selection to the builder's shared container as copyField with
 * DiffSide.TARGET. The event is never read.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

class CopyFieldToTargetListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	CopyFieldToTargetListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		builder.docActions.copyField(DiffSide.TARGET);
	}
}

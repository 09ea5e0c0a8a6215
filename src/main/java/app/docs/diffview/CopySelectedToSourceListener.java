/*
 * Forwards a popup menu selection to the builder's shared container as copySelectedItems with
 * DiffSide.TARGET. DocMenuBuilder attaches it to the "Copy Selected to Source" item.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

class CopySelectedToSourceListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	CopySelectedToSourceListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		builder.docActions.copySelectedItems(DiffSide.TARGET);
	}
}

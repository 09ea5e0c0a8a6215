/*
 * Forwards a popup menu selection to the builder's shared container as copySelectedItems with
 * DiffSide.SOURCE. DocMenuBuilder attaches it to the "Copy Selected to Target" item.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.sides.DiffSide;

class CopySelectedToTargetListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	CopySelectedToTargetListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		builder.docActions.copySelectedItems(DiffSide.SOURCE);
	}
}

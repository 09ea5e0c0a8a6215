/*
 * Forwards a popup menu selection to the builder's shared container as a collapseAllNodes call.
 * The event object is never read.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RenameFieldListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	RenameFieldListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		// rename fields
		builder.docActions.collapseAllNodes();
	}
}

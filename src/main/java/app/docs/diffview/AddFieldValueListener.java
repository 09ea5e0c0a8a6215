/*
 * Forwards a popup menu selection to the builder's shared container as expandAllNodes, whichever
 * view is shown. The event is not read.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddFieldValueListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	AddFieldValueListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		builder.docActions.expandAllNodes();
	}
}

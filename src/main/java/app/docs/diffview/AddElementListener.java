/*
 * Responds to a popup menu selection through the builder's shared container: it calls
 * revealSelection when the table view is shown, and expandAllNodes otherwise. The event is not
 * read.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddElementListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	AddElementListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		// add to table or tree
		if( builder.docsView.isTableViewShown() ) {
			builder.docActions.revealSelection();
		}
		else {
			builder.docActions.expandAllNodes();
		}
	}
}

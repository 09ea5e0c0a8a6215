/*
 * Forwards a popup menu selection to the builder's shared container as a hideLoading call. The
 * event is not read.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteDocumentListener extends SelectionAdapter {
	final DocMenuBuilder builder;

	DeleteDocumentListener(DocMenuBuilder docMenuBuilder) {
		builder = docMenuBuilder;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		builder.docActions.hideLoading();
	}
}

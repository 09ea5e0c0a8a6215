package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Handles the add-document toolbar item by refreshing the tree, then calling showLoading.
 */
class AddDocumentListener extends SelectionAdapter {
	final QueryComposite panel;
	AddDocumentListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		// The same refresh-then-act order as the edit, view, update and remove listeners.
		panel.refreshTree();
		panel.showLoading();
	}
}

package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Refreshes the tree, then shows the loading state.
 */
class ResetListener extends SelectionAdapter {
	final QueryComposite panel;
	ResetListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.refreshTree();
		panel.showLoading();
	}
}

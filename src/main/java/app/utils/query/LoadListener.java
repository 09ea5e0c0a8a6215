package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Refreshes the tree and makes the panel read-only.
 */
class LoadListener extends SelectionAdapter {
	final QueryComposite panel;
	LoadListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.refreshTree();
		panel.setEditable(false);
	}
}

package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the remove dialog after refreshing the tree, passing false to setExpanded.
 */
class RemoveDialogListener extends SelectionAdapter {
	final QueryComposite panel;
	RemoveDialogListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.refreshTree();
		panel.setExpanded(false);
	}
}

package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the update dialog after refreshing the tree, passing false to setEditable.
 */
class UpdateDialogListener extends SelectionAdapter {
	final QueryComposite panel;
	UpdateDialogListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.refreshTree();
		panel.setEditable(false);
	}
}

package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Refreshes the tree, then collapses the panel.
 */
class SaveListener extends SelectionAdapter {
	final QueryComposite panel;
	SaveListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.refreshTree();
		panel.setExpanded(false);
	}
}

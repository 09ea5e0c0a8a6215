package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Shows or hides the visual query builder beside the results.
 */
class QueryBuilderListener extends SelectionAdapter {
	final QueryComposite panel;
	QueryBuilderListener(QueryComposite panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.toggleSidePanel();
	}
}

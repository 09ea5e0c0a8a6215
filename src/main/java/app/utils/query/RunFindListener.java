/*
 * Runs the panel's query from the first page, with the panel's page size, when the control is
 * selected.
 */
package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Runs find(...) from the first page.
 */
class RunFindListener extends SelectionAdapter {
	final QueryComposite panel;
	RunFindListener(QueryComposite panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.runQuery(panel.pageSize, 0);
	}
}

/*
 * Opens the panel's history popup when the control is selected, leaving all the work to the panel
 * it holds.
 */
package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the query history search popup.
 */
class SearchHistoryListener extends SelectionAdapter {
	final QueryComposite panel;
	SearchHistoryListener(QueryComposite panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.showHistory();
	}
}

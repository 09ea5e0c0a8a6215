package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Runs count(...) on the query as it is typed now.
 */
class RunCountListener extends SelectionAdapter {
	final QueryComposite panel;
	RunCountListener(QueryComposite panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.countDocuments(true);
	}
}

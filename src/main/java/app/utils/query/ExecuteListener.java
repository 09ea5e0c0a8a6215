package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Runs the panel's execute action on selection.
 */
class ExecuteListener extends SelectionAdapter {
	final QueryComposite panel;
	ExecuteListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.goToLastPage();
	}
}

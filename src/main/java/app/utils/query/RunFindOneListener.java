/*
 * Asks the panel to read a single document when the control is selected; no paging arguments are
 * passed.
 */
package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Runs findOne(...).
 */
class RunFindOneListener extends SelectionAdapter {
	final QueryComposite panel;
	RunFindOneListener(QueryComposite panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.readDocument();
	}
}

/*
 * Moves the query panel to the last page of results whenever the control it listens to is
 * selected.
 */
package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class LastPageListener extends SelectionAdapter {
	final QueryComposite panel;
	LastPageListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.goToLastPage();
	}
}

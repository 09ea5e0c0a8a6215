/*
 * Calls the query panel's refresh on each selection, without the busy check RunListener makes
 * first.
 */
package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshListener extends SelectionAdapter {
	final QueryComposite panel;
	RefreshListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.refresh();
	}
}

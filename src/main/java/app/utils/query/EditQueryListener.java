/*
 * Keeps the query panel it was created for and passes each selection event on its widget to that
 * panel's openQueryEditor.
 */
package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the multi-line query editor.
 */
class EditQueryListener extends SelectionAdapter {
	final QueryComposite panel;
	EditQueryListener(QueryComposite panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.openQueryEditor();
	}
}

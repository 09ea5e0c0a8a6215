/*
 * On selection, resets the panel's collection to null and then reloads the collection list for the
 * current database.
 */
package t3.eldanex.currentops;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ResetDatabaseListener extends SelectionAdapter {
	final CurrentOpsPanel panel;

	ResetDatabaseListener(CurrentOpsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		super.widgetSelected(event);
		// Cleared before loadCollections runs, so that call sees no collection chosen.
		panel.collection = null;
		panel.loadCollections();
	}
}

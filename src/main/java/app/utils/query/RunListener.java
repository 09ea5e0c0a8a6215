/*
 * Runs the query for the panel's Run control, refusing while busy and counting documents either
 * right away or, when the query has changed, via a queued job and a refresh.
 */
package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.gui.preferences.Dialogs;

class RunListener extends SelectionAdapter {
	final QueryComposite panel;
	RunListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		// run query
		if(panel.busy) {
			Dialogs.openInformation(panel.getShell(), "Busy", "Previous operation still running!");
			return;
		}
		if(panel.hasQueryChanged()) {
			// Clearing first leaves the count as the only queued job, so repeated runs don't stack
			// counts.
			panel.queuedOperations.clear();
			panel.queuedOperations.add((Runnable) () -> panel.countDocuments(false));
			panel.refresh();
		} else {
			panel.countDocuments(false);
		}
	}
}

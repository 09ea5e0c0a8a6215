/*
 * Clears all saved query bookmarks, but only after the user confirms; declining leaves them as
 * they are.
 */
package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.gui.preferences.Dialogs;

class ClearHistoryListener extends SelectionAdapter {
	final QueryComposite panel;
	ClearHistoryListener(QueryComposite panel) { this.panel = panel; }
	@Override
	public void widgetSelected(SelectionEvent event) {
		if(Dialogs.openConfirm(panel.getShell(), "Are you sure?", "Do you really want to clear all of your query history?")) {
			QueryBookmark.clearAll();
		}
	}
}

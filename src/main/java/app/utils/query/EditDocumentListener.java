/*
 * Handles the edit action: after refreshing the tree it tells the user to pick a single document
 * when the menu state forbids editing, and otherwise calls reloadData.
 */
package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.gui.preferences.Dialogs;

class EditDocumentListener extends SelectionAdapter {
	final QueryComposite panel;
	EditDocumentListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.refreshTree();
		if(!panel.currentMenuState().canEdit()) {
			Dialogs.openInformation(panel.getShell(), "Edit", "Please select the specific document to edit.");
			return;
		}
		panel.reloadData();
	}
}

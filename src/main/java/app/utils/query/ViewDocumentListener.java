/*
 * Handles the view action: it refreshes the tree, asks the user to pick a single document when the
 * menu state forbids viewing, and otherwise calls cutSelection.
 */
package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.gui.preferences.Dialogs;

class ViewDocumentListener extends SelectionAdapter {
	final QueryComposite panel;
	ViewDocumentListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		panel.refreshTree();
		if(!panel.currentMenuState().canViewDocument()) {
			Dialogs.openInformation(panel.getShell(), "View", "Please select the specific document to view.");
			return;
		}
		panel.cutSelection();
	}
}

/*
 * Toggles between the system-operations view and the normal filtered view, disabling and resetting
 * the filter widgets or restoring them from a snapshot.
 */
package t3.eldanex.currentops;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FilterToggleListener extends SelectionAdapter {
	private SelectionSnapshot snapshot = null;
	final CurrentOpsPanel panel;

	FilterToggleListener(CurrentOpsPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		super.widgetSelected(event);
		// flag is true when the system-ops button is unchecked, so the filter widgets are enabled
		// only then.
		boolean flag = !panel.showSysOpsButton.getSelection();
		(panel.databaseCombo).setEnabled(flag);
		(panel.collectionCombo).setEnabled(flag);
		panel.slowOpsItem.setEnabled(flag);
		panel.operationTypeBar.setEnabled(flag);
		if (flag) {
			// Nothing is restored if the button was never checked before, because no snapshot
			// exists yet.
			if (snapshot != null)
				snapshot.restore();
		} else {
			// The snapshot is taken before the widgets are reset below, so it holds the user's own
			// choices.
			snapshot = new SelectionSnapshot(panel);
			(panel.databaseCombo).select(0);
			(panel.collectionCombo).select(0);
			panel.slowOpsItem.setSelection(false);
			panel.typeNoneItem.setSelection(false);
			panel.typeInsertItem.setSelection(false);
			panel.typeGetmoreItem.setSelection(false);
			panel.typeUpdateItem.setSelection(false);
			panel.typeQueryItem.setSelection(false);
			panel.typeRemoveItem.setSelection(false);
		}
		// Listed operations are cleared in both branches, as the filter set has changed either
		// way.
		panel.clearOperations();
	}
}

/*
 * On selection, copies the collection combo's text into the panel's collection field, so later
 * panel calls read the chosen value.
 */
package t3.eldanex.currentops;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DatabaseSelectionListener extends SelectionAdapter {
	final CurrentOpsPanel panel;

	DatabaseSelectionListener(CurrentOpsPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		super.widgetSelected(event);
		// Index 0 and no selection (-1) both give an empty string; only index 1 or above stores
		// the combo text.
		panel.collection = ((panel.collectionCombo).getSelectionIndex() > 0) ? (panel.collectionCombo)
				.getText() : "";
	}
}

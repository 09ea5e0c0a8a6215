package t3.eldanex.currentops;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteSelectionListener extends SelectionAdapter {
	final CurrentOpsPanel panel;

	DeleteSelectionListener(CurrentOpsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		// The panel decides what the current selection covers and copies it.
		panel.copySelectedDocuments();
	}
}

/*
 * Enables the root CA file selector and the given toolbar item together when the root CA checkbox
 * is ticked, and disables both when it is cleared.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.ToolItem;

class RootCaToggleListener extends SelectionAdapter {
	final ConnectionDialog dialog;
	final ToolItem toolItem;

	RootCaToggleListener(ConnectionDialog dialog, ToolItem toolItem) {
		this.dialog = dialog;
		this.toolItem = toolItem;
	}

	public void widgetSelected(SelectionEvent event) {
		boolean selection = dialog.useRootCaCheckbox.getSelection();
		dialog.rootCaFileSelector.setEnabled(selection);
		toolItem.setEnabled(selection);
	}
}

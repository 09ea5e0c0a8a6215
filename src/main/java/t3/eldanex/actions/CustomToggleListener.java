/*
 * Handles clicks on the "use custom collation" checkbox. It copies the box's state into the
 * panel's `customEnabled` flag, enables or disables each option control to match, and then has the
 * panel notify its listeners.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

class CustomToggleListener extends SelectionAdapter {
	final CollationPanel panel;
	final Button customButton;
	final Composite optionsHost;

	CustomToggleListener(CollationPanel panel, Button button, Composite host) {
		this.panel = panel;
		this.customButton = button;
		this.optionsHost = host;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (!this.customButton.isDisposed()) {
			this.panel.customEnabled = this.customButton.getSelection();

			Control[] children = this.optionsHost.getChildren();
			for (Control control : children) {
				control.setEnabled(this.panel.customEnabled);
			}

			// When the box is unchecked, this sends listeners an empty Optional even though the
			// document keeps its values.
			this.panel.notifyListeners();
		}
	}
}

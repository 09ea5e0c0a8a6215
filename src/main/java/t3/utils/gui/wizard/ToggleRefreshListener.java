/*
 * Selection listener that calls refresh on its ToggleOptionPage whenever the clipboard radio
 * fires, so clipboardActive and the enabled state are recomputed.
 */
package t3.utils.gui.wizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToggleRefreshListener extends SelectionAdapter {
	final ToggleOptionPage owner;

	ToggleRefreshListener(ToggleOptionPage owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.refresh();
	}
}

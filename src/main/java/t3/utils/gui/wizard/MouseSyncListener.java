/*
 * Mouse listener for ToggleOptionPage that selects "one" button, deselects "other" and then
 * refreshes the page, so clicking a label acts like choosing its radio.
 */
package t3.utils.gui.wizard;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Button;

class MouseSyncListener extends MouseAdapter {
	final Button one;
	final Button other;
	final ToggleOptionPage owner;

	MouseSyncListener(ToggleOptionPage owner, Button one, Button other) {
		this.owner = owner;
		this.one = one;
		this.other = other;
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
		one.setSelection(true);
		other.setSelection(false);
		owner.refresh();
	}

	/**
	 * A single press is enough to switch the choice; a double click repeats the same steps.
	 */
	public void mouseDown(MouseEvent e) {
		one.setSelection(true);
		other.setSelection(false);
		owner.refresh();
	}
}

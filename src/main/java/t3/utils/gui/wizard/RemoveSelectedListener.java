/*
 * Selection listener that moves only the current selection of the owning DualListPage's right list
 * back to its left list.
 */
package t3.utils.gui.wizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveSelectedListener extends SelectionAdapter {
	final DualListPage owner;

	RemoveSelectedListener(DualListPage owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.moveRightToLeft(false);
	}
}

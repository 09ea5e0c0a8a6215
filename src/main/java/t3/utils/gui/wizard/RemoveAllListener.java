/*
 * Selection listener that moves every item of the owning DualListPage's right list back to its
 * left list.
 */
package t3.utils.gui.wizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveAllListener extends SelectionAdapter {
	final DualListPage owner;

	RemoveAllListener(DualListPage owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.moveRightToLeft(true);
	}
}

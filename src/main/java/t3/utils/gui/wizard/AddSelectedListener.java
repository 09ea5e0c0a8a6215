/*
 * Selection listener that moves only the current selection of the owning DualListPage's left list
 * into its right list.
 */
package t3.utils.gui.wizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddSelectedListener extends SelectionAdapter {
	final DualListPage owner;

	AddSelectedListener(DualListPage owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.moveLeftToRight(false);
	}
}

/*
 * Selection listener that moves every item of the owning DualListPage's left list into its right
 * list.
 */
package t3.utils.gui.wizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddAllListener extends SelectionAdapter {
	final DualListPage owner;

	AddAllListener(DualListPage owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.moveLeftToRight(true);
	}
}

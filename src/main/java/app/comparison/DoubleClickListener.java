/*
 * On a double-click on the control it listens to, opens the owner's selected comparison item.
 */
package app.comparison;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class DoubleClickListener extends MouseAdapter {
	final ComparisonTab owner;

	DoubleClickListener(ComparisonTab ComparisonTab) {
		
		owner = ComparisonTab;
	}

	@Override
	public void mouseDoubleClick(MouseEvent event) {
		owner.openSelectedItem();
	}
}

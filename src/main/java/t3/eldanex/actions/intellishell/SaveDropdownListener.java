/*
 * Splits one tool item's selection in two by the event's detail field. A click on the arrow pops
 * up the stored menu, and any other click calls the panel's saveScript.
 */
package t3.eldanex.actions.intellishell;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The arrow of the save drop-down opens the save menu below the item; the button saves the script.
 */
class SaveDropdownListener extends SelectionAdapter {
	final IntelliShellPanel panel;
	final ToolItem item;
	final Menu menu;

	SaveDropdownListener(IntelliShellPanel panel, ToolItem item, Menu menu) {
		this.panel = panel;
		this.item = item;
		this.menu = menu;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (e.detail == SWT.ARROW) {
			Rectangle bounds = item.getBounds();
			// Item bounds are relative to the toolbar, so the item's bottom-left corner is
			// converted to screen coordinates; an item at x 40, y 2, height 24 gives toolbar point
			// (40, 26).
			Point p = item.getParent().toDisplay(new Point(bounds.x, bounds.y + bounds.height));
			menu.setLocation(p.x, p.y);
			menu.setVisible(true);
		} else {
			panel.saveScript();
		}
	}
}

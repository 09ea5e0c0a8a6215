/*
 * Selection handler for a drop-down tool item. An arrow click shows the given menu just below the
 * item, and any other selection saves the job through the owning tab.
 */
package t3.eldanex.mapreduce;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The arrow of the save drop-down opens the save menu below the item; the button saves the job.
 */
class SaveScriptItemListener extends SelectionAdapter {
	final MapReduceTab tab;
	final ToolItem item;
	final ToolBar toolBar;
	final Menu menu;

	SaveScriptItemListener(MapReduceTab tab, ToolItem item, ToolBar toolBar, Menu menu) {
		this.tab = tab;
		this.item = item;
		this.toolBar = toolBar;
		this.menu = menu;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (e.detail == SWT.ARROW) {
			Rectangle bounds = item.getBounds();
			// The item's bounds are relative to the toolbar, so its bottom-left corner is
			// converted to display coordinates; for example, bounds at (40, 2) with height 24 give
			// the toolbar point (40, 26).
			Point p = toolBar.toDisplay(new Point(bounds.x, bounds.y + bounds.height));
			menu.setLocation(p.x, p.y);
			menu.setVisible(true);
		} else {
			tab.saveScript();
		}
	}
}

package app.utils.query;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The run button: its arrow opens the find / findOne / count menu below it, the button itself runs
 * find(...) from the first page.
 */
class RunQueryListener extends SelectionAdapter {
	final QueryComposite panel;
	final ToolBar toolBar;
	final Menu menu;
	RunQueryListener(QueryComposite panel, ToolBar toolBar, Menu menu) {
		this.panel = panel;
		this.toolBar = toolBar;
		this.menu = menu;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		if (event.detail == SWT.ARROW) {
			Rectangle bounds = ((ToolItem) event.widget).getBounds();
			Point point = toolBar.toDisplay(new Point(bounds.x, bounds.y + bounds.height));
			menu.setLocation(point.x, point.y);
			menu.setVisible(true);
		} else {
			panel.runQuery(panel.pageSize, 0);
		}
	}
}

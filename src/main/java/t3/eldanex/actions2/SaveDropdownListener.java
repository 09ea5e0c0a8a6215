/*
 * Handles a split save button on a toolbar. Clicking the arrow part opens the given menu just
 * below the button. Clicking the main part saves the script.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

class SaveDropdownListener extends SelectionAdapter
{
	final         ToolItem        toolItem;
	final         ToolBar         toolBar;
	final         Menu            menu;
	final AggregationComposite view;

	SaveDropdownListener(AggregationComposite view, ToolItem toolItem, ToolBar toolBar, Menu menu)
	{
		this.view = view;
		this.toolItem = toolItem;
		this.toolBar = toolBar;
		this.menu = menu;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		if(e.detail == SWT.ARROW)
		{
			Rectangle btnBounds = toolItem.getBounds();
			// The bottom-left corner of the button is in toolbar coordinates. For example, bounds
			// x=10, y=0, height=24 give the point (10, 24).
			Point btnPos = new Point(btnBounds.x, btnBounds.y + btnBounds.height);
			// Menus are positioned in display coordinates, so the toolbar-relative point is
			// converted before setLocation.
			Point dropdownPos = toolBar.toDisplay(btnPos);
			menu.setLocation(dropdownPos.x, dropdownPos.y);
			menu.setVisible(true);
		}
		else
		{
			view.saveScript();
		}
	}
}

/*
 * Opens a dropdown menu directly under a tool item when its arrow is clicked, and saves the owning
 * tab's script when the button body is clicked.
 */
package t3.eldanex.sqltab;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

	class DropdownMenuListener extends SelectionAdapter {
		final QueryTab owner;
		final ToolItem toolItem;
		final ToolBar toolBar;
		final Menu menu;
		
		DropdownMenuListener( QueryTab owner, ToolItem toolItem, ToolBar toolBar, Menu menu ){
			this.owner = owner;
			this.toolItem = toolItem;
			this.toolBar = toolBar;
			this.menu = menu;
		}

		@Override
		public void widgetSelected( SelectionEvent e ) {
			// the arrow part opens the menu below the item, the button part runs the default action
			if ( e.detail == SWT.ARROW ){
				// The item's bounds are relative to the toolbar, so the bottom-left corner is
				// taken there and then converted to display coordinates, which is what the menu
				// location expects; an item at (40, 0) with height 22 anchors the menu at toolbar
				// point (40, 22).
				Rectangle r = toolItem.getBounds();
				Point p = new Point( r.x, r.y + r.height );
				p = toolBar.toDisplay( p );
				menu.setLocation( p.x, p.y );
				menu.setVisible( true );
			} else
				owner.saveScript();
		}
	}

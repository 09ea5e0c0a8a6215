/*
 * Opens a popup menu directly under a toolbar when the toolbar is selected.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;

class ToolBarMenuListener extends SelectionAdapter {

    final ToolBar toolBar;
    final Menu menu;
    final AbstractDocsView panel;
    
    ToolBarMenuListener (AbstractDocsView panel, ToolBar toolBar, Menu menu) {
        
        this.panel = panel;
        this.toolBar = toolBar;
        this.menu = menu;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        // show the popup menu below the tool bar
        Rectangle rect = toolBar.getBounds();
        // The point is the toolbar's bottom-left corner in its parent's coordinates. With bounds
        // at x 10, y 5 and height 24, the point is (10, 29), which toDisplay on the panel's
        // toolbar composite turns into screen coordinates for setLocation.
        Point pt = new Point(rect.x, rect.y + rect.height);
        pt = panel.toolbarComposite.toDisplay(pt);
        menu.setLocation(pt.x, pt.y);
        menu.setVisible(true);
    }
}

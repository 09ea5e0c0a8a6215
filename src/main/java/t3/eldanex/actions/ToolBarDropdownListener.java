/*
 * Handles the toolbar's connect drop-down item: clicking the arrow pops up a menu of the
 * controller's connections below the connect item, while clicking the button itself calls the
 * controller's connect.
 */
package t3.eldanex.actions;

import java.util.Collection;
import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;

import app.utils.connman.ConnectionInfo;
import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;

class ToolBarDropdownListener extends SelectionAdapter {

    final ToolBar toolBar;
    final AppWindow appWindow;

    ToolBarDropdownListener(AppWindow appWindow, ToolBar toolBar) {
        this.appWindow = appWindow;
        this.toolBar = toolBar;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        if (event.detail == SWT.ARROW) {
            // A new pop-up menu is built on each arrow click, so it lists the connections known at
            // that moment.
            Menu menu = new Menu (appWindow.shell, SWT.POP_UP);
            ((Collection<ConnectionInfo>) appWindow.controller.getConnections()).stream().filter(Objects::nonNull).forEach(c -> {
                // Nulls were filtered out; each entry shows the connection name and a 16x16 icon
                // keyed by its color store, and its listener receives this listener and the
                // connection.
                MenuItem m1 = new AcceleratorMenuItem(menu, SWT.PUSH);
                m1.setText(c.getName());
                m1.setImage(ImageLoader.load(c.getColorStore().getIconKey(), 16, 16));
                m1.addSelectionListener(new ConnectionMenuListener(this, c));
            });
            Rectangle bounds = appWindow.connectItem.getBounds ();
            // Places the menu at the bottom-left corner of the connect item; the bounds are
            // relative to the toolbar, so toDisplay converts them to screen coordinates.
            Point point = new Point (bounds.x, bounds.y + bounds.height);
            point = toolBar.toDisplay (point);
            menu.setLocation (point.x, point.y);
            menu.setVisible (true);
        } else {
            appWindow.controller.connect();
        }
    }
}

/*
 * Drives a drop-down tool item. A click on its arrow opens the given menu under the clicked item.
 * A plain click with no current bookmark opens the history search with an empty query.
 */
package app.utils.query;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolItem;

@SuppressWarnings({ "java:S110" })
class MenuPopupListener extends SelectionAdapter {

    final Menu menu;

    final QueryComposite owner;

    MenuPopupListener(QueryComposite owner, Menu menu) {
        this.owner = owner;
        this.menu = menu;
    }

    @Override public void widgetSelected(SelectionEvent e) {
        if (e.detail == SWT.ARROW) {
            // The event's widget is cast to ToolItem, and its bounds are converted through the
            // owner's historyToolBar, so the item must sit on that tool bar.
            var bounds = ((ToolItem) e.widget).getBounds();
            var point = new Point(bounds.x, (bounds.y + bounds.height));
            point = owner.historyToolBar.toDisplay(point);
            menu.setLocation(point.x, point.y);
            menu.setVisible(true);
        } else if (owner.currentBookmark == null) {
            owner.showHistory("");
        }
    }

}

/*
 * Lets TableListeners build the table's context menu on demand. Before the menu shows, all its
 * existing items are disposed and every listener is handed the empty menu to fill. When the menu
 * hides, listeners are told so with the same menu.
 */
package t3.utils.pagedtable;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.MenuItem;

class PopupMenuListener extends MenuAdapter {
    final SwtTableView owner;

    PopupMenuListener(SwtTableView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void menuHidden(MenuEvent e) {
        owner.listeners.forEach(l -> l.menuHidden(owner.popupMenu));
    }

    @Override
    public void menuShown(MenuEvent e) {

        for (MenuItem item : owner.popupMenu.getItems()) {
            item.dispose();
        }

        owner.listeners.forEach(l -> l.menuShown(owner.popupMenu));
    }
}

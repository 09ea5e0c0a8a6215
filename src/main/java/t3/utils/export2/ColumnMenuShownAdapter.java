/*
 * Menu listener that rebuilds the menu's items every time it is about to show, by passing the
 * owning dialog's tree, viewer and this menu to populateContextMenu.
 */
package t3.utils.export2;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;

class ColumnMenuShownAdapter extends MenuAdapter {
    final Menu menu;
    final ExportDialog owner;

    ColumnMenuShownAdapter(ExportDialog owner, Menu menu) {
        this.owner = owner;
        this.menu = menu;
    }

    public void menuShown(MenuEvent e) {
        owner.populateContextMenu(owner.tree, owner.viewer, menu);
    }
}

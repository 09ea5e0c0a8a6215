/*
 * Rebuilds the tree view's popup menu each time it is shown, and strips the item accelerators when
 * it closes.
 */
package app.utils.docsview;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

class ResultsMenuListener extends MenuAdapter {
    final AbstractDocsView panel;

    ResultsMenuListener(AbstractDocsView panel) {

        this.panel = panel;
    }

    @Override
    public void menuShown(MenuEvent menuEvent) {
        Menu mnuTree = panel.resultsController.getTreeView().getPopupMenu();
        MenuItem[] items = mnuTree.getItems();

        // The existing items are disposed first, so items from an earlier showing are not added a
        // second time.
        for (MenuItem item : items) {
            item.dispose();
        }

        panel.addViewMenuItems(mnuTree);
    }

    @Override
    public void menuHidden(MenuEvent menuEvent) {
        Menu mnuTree = panel.resultsController.getTreeView().getPopupMenu();
        MenuItem[] items = mnuTree.getItems();

        // An accelerator of 0 removes the key binding, so these items no longer respond to their
        // keys while the menu is closed.
        for (MenuItem item : items) {
            item.setAccelerator(0);
        }
    }
}

/*
 * Sets the enabled state of four View menu items each time the menu is shown, based on the
 * collection tab in the main menu's current context. With no such tab, all four are disabled.
 * Otherwise the refresh item follows whether a document is selected, and the three step items
 * follow whether the table view is active.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Enables the View menu items that act on the collection tab each time the menu opens.
 */
class ViewMenuListener extends MenuAdapter {
    final MainMenu mainMenu;
    final Menu menu;
    final MenuItem refreshDocumentItem;
    final MenuItem stepIntoColumnItem;
    final MenuItem stepIntoCellItem;
    final MenuItem stepOutItem;

    ViewMenuListener(MainMenu mainMenu, Menu menu, MenuItem refreshDocumentItem, MenuItem stepIntoColumnItem,
            MenuItem stepIntoCellItem, MenuItem stepOutItem) {
        this.mainMenu = mainMenu;
        this.menu = menu;
        this.refreshDocumentItem = refreshDocumentItem;
        this.stepIntoColumnItem = stepIntoColumnItem;
        this.stepIntoCellItem = stepIntoCellItem;
        this.stepOutItem = stepOutItem;
    }

    @Override
    public void menuShown(MenuEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        // Each && below short-circuits on this flag, so panel is never dereferenced while it is
        // null.
        boolean tab = panel != null;
        refreshDocumentItem.setEnabled(tab && panel.hasDocumentSelected());
        stepIntoColumnItem.setEnabled(tab && panel.isTableViewActive());
        stepIntoCellItem.setEnabled(tab && panel.isTableViewActive());
        stepOutItem.setEnabled(tab && panel.isTableViewActive());
    }
}

/*
 * Updates the Index menu's modify, properties and drop items each time the menu is shown, from the
 * navigator's index menu state.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Enables the Index menu items for the index selected in the tree each time the menu opens.
 */
class IndexMenuListener extends MenuAdapter {
    final MainMenu mainMenu;
    final MenuItem modifyItem;
    final MenuItem propertiesItem;
    final MenuItem dropItem;

    IndexMenuListener(MainMenu mainMenu, MenuItem modifyItem, MenuItem propertiesItem, MenuItem dropItem) {
        this.mainMenu = mainMenu;
        this.modifyItem = modifyItem;
        this.propertiesItem = propertiesItem;
        this.dropItem = dropItem;
    }

    @Override
    public void menuShown(MenuEvent e) {
        ViewFlags flags = mainMenu.window.getNavigator().getIndexMenuState();
        // All three items require a connected main menu and focus in the navigator; with the tree
        // unfocused every item is disabled whatever the flags say. The edit flag drives modify,
        // open drives properties, and drop drives drop.
        boolean tree = mainMenu.isConnected() && mainMenu.window.getNavigator().hasFocus();
        modifyItem.setEnabled(tree && flags.edit);
        propertiesItem.setEnabled(tree && flags.open);
        dropItem.setEnabled(tree && flags.drop);
    }
}

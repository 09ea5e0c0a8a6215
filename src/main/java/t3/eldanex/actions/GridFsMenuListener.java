/*
 * Sets the enabled state of the seven GridFS menu items each time the menu is shown. The
 * open-GridFS-view item needs a connected main menu, focus in the navigator tree and the
 * gridFsView flag from the navigator's bucket menu state. The six file items need only a
 * collection tab for the main menu's context. The listener holds the items it updates and reads
 * everything else fresh on each showing.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Enables the GridFS menu items for the bucket selected in the tree each time the menu opens.
 */
class GridFsMenuListener extends MenuAdapter {
    final MainMenu mainMenu;
    final MenuItem openGridFsViewItem;
    final MenuItem viewFileItem;
    final MenuItem renameFileItem;
    final MenuItem editMetaItem;
    final MenuItem saveToDiskItem;
    final MenuItem removeFilesItem;
    final MenuItem addFilesItem;
    final Menu menu;

    GridFsMenuListener(MainMenu mainMenu, MenuItem openGridFsViewItem, MenuItem viewFileItem, MenuItem renameFileItem, MenuItem editMetaItem, MenuItem saveToDiskItem, MenuItem removeFilesItem, MenuItem addFilesItem, Menu menu) {
        this.mainMenu = mainMenu;
        this.openGridFsViewItem = openGridFsViewItem;
        this.viewFileItem = viewFileItem;
        this.renameFileItem = renameFileItem;
        this.editMetaItem = editMetaItem;
        this.saveToDiskItem = saveToDiskItem;
        this.removeFilesItem = removeFilesItem;
        this.addFilesItem = addFilesItem;
        this.menu = menu;
    }

    @Override
    public void menuShown(MenuEvent e) {
        // The bucket state is fetched even when the tree test ends up false, so the navigator must
        // be available whenever the menu opens.
        ViewFlags flags = mainMenu.window.getNavigator().getBucketMenuState();
        boolean tree = mainMenu.isConnected() && mainMenu.window.getNavigator().hasFocus();
        // A tab being present is the only test for the file items; e.g. with the tree focused and
        // no tab open, only the view item can be enabled.
        boolean filesTab = mainMenu.window.getCollectionTab(mainMenu.context) != null;
        openGridFsViewItem.setEnabled(tree && flags.gridFsView);
        viewFileItem.setEnabled(filesTab);
        renameFileItem.setEnabled(filesTab);
        editMetaItem.setEnabled(filesTab);
        saveToDiskItem.setEnabled(filesTab);
        removeFilesItem.setEnabled(filesTab);
        addFilesItem.setEnabled(filesTab);
    }
}

/*
 * Refreshes the enabled state of every Collection menu item each time the menu is shown, so the
 * items follow the current focus and selection. The insert, update and remove items depend only on
 * whether a collection tab is open for the menu's context. All the other items need a connection,
 * focus in the connection tree, and the matching flag from the tree's collection menu state.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Enables the Collection menu items for the tree selection and the open collection tab each time the menu opens.
 */
class CollectionMenuListener extends MenuAdapter {
    final MainMenu mainMenu;
    final MenuItem insertDocumentItem;
    final MenuItem updateDialogItem;
    final MenuItem removeDialogItem;
    final MenuItem importItem;
    final MenuItem copyItem;
    final MenuItem addIndexItem;
    final MenuItem addValidatorItem;
    final MenuItem addViewItem;
    final MenuItem statsItem;
    final MenuItem analyzeSchemaItem;
    final MenuItem compareToItem;
    final MenuItem renameItem;
    final MenuItem clearItem;
    final MenuItem dropItem;
    final Menu menu;

    CollectionMenuListener(MainMenu mainMenu, MenuItem insertDocumentItem, MenuItem updateDialogItem, MenuItem removeDialogItem, MenuItem importItem, MenuItem copyItem, MenuItem addIndexItem, MenuItem addValidatorItem, MenuItem addViewItem, MenuItem statsItem, MenuItem analyzeSchemaItem, MenuItem compareToItem, MenuItem renameItem, MenuItem clearItem, MenuItem dropItem, Menu menu) {
        this.mainMenu = mainMenu;
        this.insertDocumentItem = insertDocumentItem;
        this.updateDialogItem = updateDialogItem;
        this.removeDialogItem = removeDialogItem;
        this.importItem = importItem;
        this.copyItem = copyItem;
        this.addIndexItem = addIndexItem;
        this.addValidatorItem = addValidatorItem;
        this.addViewItem = addViewItem;
        this.statsItem = statsItem;
        this.analyzeSchemaItem = analyzeSchemaItem;
        this.compareToItem = compareToItem;
        this.renameItem = renameItem;
        this.clearItem = clearItem;
        this.dropItem = dropItem;
        this.menu = menu;
    }

    @Override
    public void menuShown(MenuEvent e) {
        // The flags come from the navigator and are read even when the tree lacks focus; in that
        // case the tree test turns every flag-driven item off anyway.
        ViewFlags flags = mainMenu.window.getNavigator().getCollectionMenuState();
        // Example: connected but with focus in a tab, tree is false, so import, copy, rename, drop
        // and the rest are disabled whatever the flags say.
        boolean tree = mainMenu.isConnected() && mainMenu.window.getNavigator().hasFocus();
        // A null tab means no collection is open for this context, which disables insert, update
        // and remove.
        boolean tab = mainMenu.window.getCollectionTab(mainMenu.context) != null;
        insertDocumentItem.setEnabled(tab);
        updateDialogItem.setEnabled(tab);
        removeDialogItem.setEnabled(tab);
        importItem.setEnabled(tree && flags.importData);
        copyItem.setEnabled(tree && flags.copy);
        addIndexItem.setEnabled(tree && flags.addIndex);
        addValidatorItem.setEnabled(tree && flags.validator);
        addViewItem.setEnabled(tree && flags.addView);
        statsItem.setEnabled(tree && flags.collectionStats);
        analyzeSchemaItem.setEnabled(tree && flags.analyzeSchema);
        compareToItem.setEnabled(tree && flags.compare);
        renameItem.setEnabled(tree && flags.rename);
        clearItem.setEnabled(tree && flags.clear);
        dropItem.setEnabled(tree && flags.drop);
    }
}

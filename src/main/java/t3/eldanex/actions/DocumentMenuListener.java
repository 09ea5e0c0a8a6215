/*
 * Sets the enabled state of seven Document menu items each time the menu is shown. It looks up the
 * collection tab for the main menu's context and derives two flags: selected needs a tab with a
 * selected document, and editable also needs the tab not to be read-only. The view-JSON item
 * follows selected, and the other six follow editable.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Enables the Document menu items when a collection tab with a selected document is open.
 */
class DocumentMenuListener extends MenuAdapter {
    final MainMenu mainMenu;
    final Menu menu;
    final MenuItem removeDocumentItem;
    final MenuItem removeFieldItem;
    final MenuItem editJsonItem;
    final MenuItem viewJsonItem;
    final MenuItem addFieldItem;
    final MenuItem renameFieldItem;
    final MenuItem editValueItem;

    DocumentMenuListener(MainMenu mainMenu, Menu menu, MenuItem removeDocumentItem, MenuItem removeFieldItem, MenuItem editJsonItem, MenuItem viewJsonItem, MenuItem addFieldItem, MenuItem renameFieldItem, MenuItem editValueItem) {
        this.mainMenu = mainMenu;
        this.menu = menu;
        this.removeDocumentItem = removeDocumentItem;
        this.removeFieldItem = removeFieldItem;
        this.editJsonItem = editJsonItem;
        this.viewJsonItem = viewJsonItem;
        this.addFieldItem = addFieldItem;
        this.renameFieldItem = renameFieldItem;
        this.editValueItem = editValueItem;
    }

    @Override
    public void menuShown(MenuEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        // The null check short-circuits, so with no collection tab this is false and the panel is
        // never called.
        boolean selected = panel != null && panel.hasDocumentSelected();
        // Since selected is false whenever panel is null, isReadOnly is reached only on a real
        // tab; e.g. a read-only panel such as EmptyView with a selected document enables only the
        // view-JSON item.
        boolean editable = selected && !panel.isReadOnly();
        removeDocumentItem.setEnabled(editable);
        removeFieldItem.setEnabled(editable);
        editJsonItem.setEnabled(editable);
        viewJsonItem.setEnabled(selected);
        addFieldItem.setEnabled(editable);
        renameFieldItem.setEnabled(editable);
        editValueItem.setEnabled(editable);
    }
}

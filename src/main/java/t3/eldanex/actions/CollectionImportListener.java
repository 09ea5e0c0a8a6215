/*
 * Hands the menu selection to the connection tree, which runs the import; the open tab plays no
 * part.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Collection menu "Import...".
 */
class CollectionImportListener extends SelectionAdapter {
    final MainMenu mainMenu;

    CollectionImportListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The navigator is looked up from the window on each click rather than kept in a field.
        mainMenu.window.getNavigator().importData();
    }
}

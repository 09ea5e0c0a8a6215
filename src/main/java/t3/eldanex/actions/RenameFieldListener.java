/*
 * Asks the collection tab for the main menu's context to rename its selected field. When no
 * collection tab is open for that context, nothing happens.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Document menu "Rename Field...". Works on the selected collection tab.
 */
class RenameFieldListener extends SelectionAdapter {
    final MainMenu mainMenu;

    RenameFieldListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        if (panel != null) {
            panel.renameSelectedField();
        }
    }
}

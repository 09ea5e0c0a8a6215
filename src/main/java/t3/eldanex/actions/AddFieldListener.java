/*
 * Asks the window for the selected tab of the menu's tab context. When that tab is not a
 * collection result panel the lookup returns null and the item does nothing.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Document menu "Add Field/Value...". Works on the selected collection tab.
 */
class AddFieldListener extends SelectionAdapter {
    final MainMenu mainMenu;

    AddFieldListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        if (panel != null) {
            panel.addFieldAction();
        }
    }
}

/*
 * On selection, turns off auto refresh of the collection tab in the main menu's current context.
 * When no collection tab is open there, nothing happens.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * View menu "Step Into Column" of the collection tab.
 */
class StepIntoColumnListener extends SelectionAdapter {
    final MainMenu mainMenu;

    StepIntoColumnListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        if (panel != null) {
            panel.disableAutoRefresh();
        }
    }
}

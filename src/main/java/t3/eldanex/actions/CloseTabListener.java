/*
 * Forwards a menu selection to the window, which closes the tab of the menu's current context.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Closes the selected tab after asking.
 */
class CloseTabListener extends SelectionAdapter {

    final MainMenu mainMenu;

    CloseTabListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        // The true argument requests the confirmation prompt.
        mainMenu.window.closeTab(mainMenu.context, true);
    }
}

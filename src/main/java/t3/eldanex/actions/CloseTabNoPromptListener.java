/*
 * Forwards a menu selection to the window, which closes the tab of the menu's current context.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Closes the selected tab without asking.
 */
class CloseTabNoPromptListener extends SelectionAdapter {

    final MainMenu mainMenu;

    CloseTabNoPromptListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        // Passing false skips the confirmation that CloseTabListener asks for by passing true.
        mainMenu.window.closeTab(mainMenu.context, false);
    }
}

/*
 * Shows the main window's preferences when the Edit menu item is selected, the same call
 * MacPreferencesAction makes from the macOS application menu.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Edit menu "Preferences...".
 */
class PreferencesListener extends SelectionAdapter {
    final MainMenu mainMenu;

    PreferencesListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        mainMenu.window.showPreferences();
    }
}

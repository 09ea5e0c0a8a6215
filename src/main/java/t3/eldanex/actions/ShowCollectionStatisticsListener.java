/*
 * Opens the collection statistics through the main menu's window when the item is selected; the
 * event itself is not read.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Collection menu "Show Collection Statistics".
 */
class ShowCollectionStatisticsListener extends SelectionAdapter {
    final MainMenu mainMenu;

    ShowCollectionStatisticsListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        mainMenu.window.openCollectionStats();
    }
}

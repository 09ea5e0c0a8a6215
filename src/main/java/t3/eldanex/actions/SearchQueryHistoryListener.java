/*
 * Opens the query history of the collection tab in the main menu's current context when the item
 * is selected, and does nothing if no collection tab is open there.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * View menu "Search Query History...". Works on the selected collection tab.
 */
class SearchQueryHistoryListener extends SelectionAdapter {
    final MainMenu mainMenu;

    SearchQueryHistoryListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        if (panel != null) {
            panel.showHistory();
        }
    }
}

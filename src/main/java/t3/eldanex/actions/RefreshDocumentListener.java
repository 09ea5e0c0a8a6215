/*
 * Calls refresh on the collection tab that the main window returns for the main menu's context.
 * When no collection tab is found for that context, the selection is ignored.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * View menu "Refresh Document". Works on the selected collection tab.
 */
class RefreshDocumentListener extends SelectionAdapter {
    final MainMenu mainMenu;

    RefreshDocumentListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        if (panel != null) {
            panel.refresh();
        }
    }
}

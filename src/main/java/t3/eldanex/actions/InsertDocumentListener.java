/*
 * Calls showLoading on the collection tab that the main window returns for the main menu's
 * context.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Collection menu "Insert Document...". Works on the selected collection tab.
 */
class InsertDocumentListener extends SelectionAdapter {
    final MainMenu mainMenu;

    InsertDocumentListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        // With no collection tab for that context, the selection does nothing.
        if (panel != null) {
            panel.showLoading();
        }
    }
}

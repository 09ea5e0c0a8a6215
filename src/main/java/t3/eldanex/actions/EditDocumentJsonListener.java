/*
 * Calls reloadData on the collection tab that the main window returns for the main menu's context.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Document menu "Edit Document (JSON)...". Works on the selected collection tab.
 */
class EditDocumentJsonListener extends SelectionAdapter {
    final MainMenu mainMenu;

    EditDocumentJsonListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        // With no collection tab for that context, the selection does nothing.
        if (panel != null) {
            panel.reloadData();
        }
    }
}

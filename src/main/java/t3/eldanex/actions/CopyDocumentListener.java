package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Edit menu "Copy Document": copies the selected documents as shell JSON. Works on the selected collection tab.
 */
class CopyDocumentListener extends SelectionAdapter {
    final MainMenu mainMenu;

    CopyDocumentListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Null when the menu's context has no collection tab, and the click is then ignored.
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        if (panel != null) {
            panel.copySelectedDocuments();
        }
    }
}

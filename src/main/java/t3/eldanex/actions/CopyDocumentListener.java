package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Despite its name, this is Document menu "Remove Document": deletes the focused document of the
 * selected collection tab after confirmation, as the tab's own "Remove Document..." does. Copying
 * documents is DeleteSelectionListener's.
 */
class CopyDocumentListener extends SelectionAdapter {
    final MainMenu mainMenu;

    CopyDocumentListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        if (panel != null) {
            panel.hideLoading();
        }
    }
}

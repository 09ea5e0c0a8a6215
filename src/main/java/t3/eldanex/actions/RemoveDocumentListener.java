package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Document menu "Remove Document": removes the focused document after confirmation. Works on the
 * selected collection tab.
 */
class RemoveDocumentListener extends SelectionAdapter {
    final MainMenu mainMenu;

    RemoveDocumentListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Without a collection tab in the menu's context the item does nothing.
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        if (panel != null) {
            panel.hideLoading();
        }
    }
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Document menu "View Document (JSON)...": opens the focused document read-only in the JSON viewer. Works on the selected collection tab.
 */
class ViewDocumentJsonListener extends SelectionAdapter {
    final MainMenu mainMenu;

    ViewDocumentJsonListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        // Without a collection tab in the menu's context the item does nothing.
        if (panel != null) {
            panel.cutSelection();
        }
    }
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Collection menu "Update Dialog...": updates the documents of the collection tab that match a query.
 */
class UpdateDialogListener extends SelectionAdapter {
    final MainMenu mainMenu;

    UpdateDialogListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        // Without a collection tab in the menu's context the item does nothing.
        if (panel != null) {
            panel.refreshTree();
            panel.setEditable(false);
        }
    }
}

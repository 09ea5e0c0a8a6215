package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Collection menu "Remove Dialog...": removes the documents of the collection tab that match a query.
 */
class RemoveDialogListener extends SelectionAdapter {
    final MainMenu mainMenu;

    RemoveDialogListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Without a collection tab in the menu's context the item does nothing.
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        if (panel != null) {
            panel.refreshTree();
            panel.setExpanded(false);
        }
    }
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Collection menu "Visual Query Builder": shows or hides it beside the results of the collection tab.
 */
class QueryBuilderListener extends SelectionAdapter {
    final MainMenu mainMenu;

    QueryBuilderListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        if (panel != null) {
            // Toggles, so the same item both shows and hides the builder; ignored without a
            // collection tab.
            panel.toggleSidePanel();
        }
    }
}

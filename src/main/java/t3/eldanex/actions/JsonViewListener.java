package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;

/**
 * View menu "JSON View": shows the results of the collection tab as JSON.
 */
class JsonViewListener extends SelectionAdapter {
    final MainMenu mainMenu;

    JsonViewListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The condition below casts e.widget to MenuItem, so this listener must be attached to
        // menu items only.
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        // A radio item also reports its deselection; only the item being selected acts.
        if (panel != null && ((MenuItem) e.widget).getSelection()) {
            panel.isJsonMode();
        }
    }
}

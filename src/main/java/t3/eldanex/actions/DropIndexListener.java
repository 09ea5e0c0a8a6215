package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Index menu "Drop Index": drops the indexes selected in the tree.
 */
class DropIndexListener extends SelectionAdapter {
    final MainMenu mainMenu;

    DropIndexListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The window takes the indexes from the tree selection; nothing is read from the event.
        mainMenu.window.dropSelectedIndexes();
    }
}

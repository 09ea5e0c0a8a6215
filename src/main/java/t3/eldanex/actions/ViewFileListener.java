package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * GridFS menu "View File": shows the content of the selected file as text. Works on the files collection of a bucket open in the selected collection tab.
 */
class ViewFileListener extends SelectionAdapter {
    final MainMenu mainMenu;

    ViewFileListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        // Without a collection tab in the menu's context the item does nothing, and the window is
        // never called.
        if (panel != null) {
            mainMenu.window.viewGridFsFile(panel);
        }
    }
}

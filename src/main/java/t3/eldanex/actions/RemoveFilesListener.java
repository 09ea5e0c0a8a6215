package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * GridFS menu "Remove File(s)". Works on the files collection of a bucket open in the selected collection tab.
 */
class RemoveFilesListener extends SelectionAdapter {
    final MainMenu mainMenu;

    RemoveFilesListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Without a collection tab in the menu's context the item does nothing, and the window is
        // never called.
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        if (panel != null) {
            mainMenu.window.removeGridFsFiles(panel);
        }
    }
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * GridFS menu "Edit Meta Data...". Works on the files collection of a bucket open in the selected collection tab.
 */
class EditMetadataListener extends SelectionAdapter {
    final MainMenu mainMenu;

    EditMetadataListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        // Without a collection tab in the menu's context, the click is ignored and the window is
        // not called.
        if (panel != null) {
            mainMenu.window.editGridFsMetadata(panel);
        }
    }
}

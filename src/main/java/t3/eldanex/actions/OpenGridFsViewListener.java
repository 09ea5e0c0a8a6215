/*
 * Opens a GridFS view through an AppWindow taken either from the tree view's actions object or
 * from the main menu's window, so the tree and the main menu share one handler type.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * "Open GridFS View" of the tree and the GridFS menu.
 */
class OpenGridFsViewListener extends SelectionAdapter {
    /**
     * Each constructor fills this field, so widgetSelected needs no branch.
     */
    final AppWindow window;

    OpenGridFsViewListener(ConnectionTreeView view) {
        this.window = view.actions;
    }

    OpenGridFsViewListener(MainMenu mainMenu) {
        this.window = mainMenu.window;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        window.openGridFsView();
    }
}

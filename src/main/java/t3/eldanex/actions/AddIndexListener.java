package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * "Add Index..." of the tree and the Collection menu: opens the index editor for a new index.
 */
class AddIndexListener extends SelectionAdapter {
    final AppWindow window;

    AddIndexListener(ConnectionTreeView view) {
        // The tree view's actions field is the window itself, so both constructors lead to the
        // same code.
        this.window = view.actions;
    }

    AddIndexListener(MainMenu mainMenu) {
        this.window = mainMenu.window;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        window.addIndex();
    }
}

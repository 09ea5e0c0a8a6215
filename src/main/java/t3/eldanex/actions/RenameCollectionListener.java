package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Renames the selected collection.
 */
class RenameCollectionListener extends SelectionAdapter {

    final ConnectionTreeView view;

    RenameCollectionListener(ConnectionTreeView view) {
        this.view = view;
    }

    /**
     * From the main menu, the item acts on the selection of the connection tree.
     */
    RenameCollectionListener(MainMenu menu) {
        this(menu.window.getNavigator());
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        // The rename acts on whatever the tree has selected when the item fires, not at
        // construction.
        view.performRename();
    }
}

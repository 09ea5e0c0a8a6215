package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Copies the selected collections.
 */
class CopyCollectionListener extends SelectionAdapter {

    final ConnectionTreeView view;

    CopyCollectionListener(ConnectionTreeView view) {
        this.view = view;
    }

    /**
     * From the main menu, the item acts on the selection of the connection tree.
     */
    CopyCollectionListener(MainMenu menu) {
        // The navigator is resolved once at construction; menu and tree items then share the same
        // copyCollections call.
        this(menu.window.getNavigator());
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.copyCollections();
    }
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Removes all documents of the selected collections.
 */
class ClearCollectionListener extends SelectionAdapter {

    final ConnectionTreeView view;

    ClearCollectionListener(ConnectionTreeView view) {
        this.view = view;
    }

    /**
     * From the main menu, the item acts on the selection of the connection tree.
     */
    ClearCollectionListener(MainMenu menu) {
        // The navigator is looked up once here, so this listener keeps that view even if the
        // window later returns another.
        this(menu.window.getNavigator());
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.actions.controller.clearCollections(view.getSelectedCollections());
    }
}

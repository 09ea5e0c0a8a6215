package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Tree menu "Add Collection...": asks for the name of a new collection in the selected database.
 */
class AddCollectionListener extends SelectionAdapter {
    final ConnectionTreeView view;

    AddCollectionListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // No node is passed; the window finds the database from the tree selection itself.
        view.actions.createCollection();
    }
}

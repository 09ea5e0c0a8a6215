package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Collections folder "Add Collection...": asks for the name of a new collection.
 */
class CollectionsFolderAddListener extends SelectionAdapter {
    final ConnectionTreeView view;

    CollectionsFolderAddListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Nothing from the event is passed on, so the call relies on state held by the view's
        // actions.
        view.actions.createCollection();
    }
}

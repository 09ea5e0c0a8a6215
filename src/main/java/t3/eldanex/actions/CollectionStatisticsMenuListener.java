/*
 * Routes a Collection menu click to the tree's actions object, which opens the collection
 * statistics, exactly as CollectionStatisticsListener does.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Collection menu "Collection Statistics".
 */
class CollectionStatisticsMenuListener extends SelectionAdapter {
    final ConnectionTreeView view;

    CollectionStatisticsMenuListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.actions.openCollectionStats();
    }
}

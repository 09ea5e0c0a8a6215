/*
 * Routes a tree menu click to the tree's actions object, which opens the collection statistics.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Tree menu "Collection Statistics" of a database child.
 */
class CollectionStatisticsListener extends SelectionAdapter {
    final ConnectionTreeView view;

    CollectionStatisticsListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // This is the same call the Collection menu variant makes.
        view.actions.openCollectionStats();
    }
}

/*
 * Forwards a tree menu selection to the actions object held by the connection tree view, which
 * opens statistics for the selected database.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Tree menu "DB Statistics".
 */
class DatabaseStatisticsListener extends SelectionAdapter {
    final ConnectionTreeView view;

    DatabaseStatisticsListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.actions.openDatabaseStats();
    }
}

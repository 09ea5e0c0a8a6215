/*
 * Opens collection statistics through the tree view's window. This is the same window call that
 * the main menu's statistics listener makes.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * System collection menu "Collection Statistics".
 */
class SystemCollectionStatisticsListener extends SelectionAdapter {
    final ConnectionTreeView view;

    SystemCollectionStatisticsListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.actions.openCollectionStats();
    }
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Copies all collections, views and buckets of the selected database.
 */
class CopyDatabaseListener extends SelectionAdapter {

    final ConnectionTreeView view;

    CopyDatabaseListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        // Acts on the view's current tree selection; nothing from the event itself is read.
        view.copyDatabase();
    }
}

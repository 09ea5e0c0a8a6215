/*
 * Starts a data import from the connection tree view on widget selection; the event itself is
 * ignored.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ImportDataListener extends SelectionAdapter {

    final ConnectionTreeView view;

    ImportDataListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.importData();
    }
}

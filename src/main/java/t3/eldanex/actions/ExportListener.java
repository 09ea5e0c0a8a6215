/*
 * Starts an export from the connection tree view when the bound widget is selected; event details
 * are ignored.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExportListener extends SelectionAdapter {

    final ConnectionTreeView view;

    ExportListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.export();
    }
}

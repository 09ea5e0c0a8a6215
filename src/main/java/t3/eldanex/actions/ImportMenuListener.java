/*
 * Import item of the result panel's menu; it asks the app window to import into the panel's
 * current connection, database and collection.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ImportMenuListener extends SelectionAdapter {
    final QueryResultPanel panel;

    ImportMenuListener(QueryResultPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        panel.appWindow.runImport(panel.getConnection(), panel.database, panel.collection);
    }
}

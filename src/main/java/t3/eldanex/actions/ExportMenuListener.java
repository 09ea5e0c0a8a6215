/*
 * Export item of the result panel's context menu; it hands the selection straight to the panel's
 * export.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExportMenuListener extends SelectionAdapter {
    final QueryResultPanel panel;

    ExportMenuListener(QueryResultPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        panel.export();
    }
}

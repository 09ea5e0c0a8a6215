/*
 * Refreshes the owning result panel when the language bar in the Query Code tab reports a
 * selection.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshSelectionListener extends SelectionAdapter {
    final QueryResultPanel panel;
    RefreshSelectionListener(QueryResultPanel panel) {
        this.panel = panel;
    }
    @Override
    public void widgetSelected(SelectionEvent e) {
        panel.refresh();
    }
}

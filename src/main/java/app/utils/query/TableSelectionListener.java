/*
 * Keeps the search model's selection in line with the table whenever SWT reports a selection
 * change, using the popup's syncSelection, which also handles an empty table.
 */
package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;

@SuppressWarnings({ "java:S110" })
class TableSelectionListener extends SelectionAdapter {

    final Table t1;

    final HistoryPopup popup;

    TableSelectionListener(HistoryPopup popup, Table t1) {
        this.popup = popup;
        this.t1 = t1;
    }

    @Override public void widgetSelected(SelectionEvent e) {
        popup.syncSelection(t1);
    }

}

/*
 * Reacts to a click on a column header by notifying that Column's listeners through onActivate,
 * casting each one to ColumnListener. The notification is queued with asyncExec on the current
 * display, so it runs after the selection event has been handled.
 */
package t3.utils.pagedtable;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;

class ColumnSelectionListener extends SelectionAdapter {
    final Column column;
    final SwtTableView owner;

    ColumnSelectionListener(SwtTableView owner, Column column) {
        super();
        this.owner = owner;
        this.column = column;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        Display.getCurrent().asyncExec(
                () -> column.forEachListener(l -> ((ColumnListener) l).onActivate())
        );
    }
}

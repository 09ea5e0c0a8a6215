/*
 * Keeps a Column's stored width in step with its SWT table column. Whenever the table column is
 * resized, the new pixel width is copied back into the Column model.
 */
package t3.utils.pagedtable;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;

class ColumnResizeListener extends ControlAdapter {
    final ColumnEntry entry;
    final SwtTableView owner;

    ColumnResizeListener(SwtTableView owner, ColumnEntry entry) {
        super();
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void controlResized(ControlEvent e) {
        entry.column.setWidth(entry.tableColumn.getWidth());
    }
}

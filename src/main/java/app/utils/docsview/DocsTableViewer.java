package app.utils.docsview;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerFocusCellManager;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Widget;

/**
 * A table viewer whose cells can be focused by row and column.
 */
public class DocsTableViewer extends TableViewer {

    private TableViewerFocusCellManager focusCellManager;

    public DocsTableViewer(Table table) {
        super(table);
    }

    /**
     * Remembers the focus cell manager that was installed with TableViewerEditor.create, so that
     * selectCell can move its focus.
     */
    public void setFocusCellManager(TableViewerFocusCellManager focusCellManager) {
        this.focusCellManager = focusCellManager;
    }

    /**
     * Selects the row and, when a focus cell manager is set, focuses the cell in the column, as
     * a click on it would. A negative row does nothing.
     */
    public void selectCell(int row, int column) {
        Table table = getTable();
        // Rows at or past the item count are ignored too, so getItem below never throws for the
        // row.
        if (row < 0 || row >= table.getItemCount()) {
            return;
        }
        table.setSelection(row);
        table.showItem(table.getItem(row));
        // Math.max lets column 0 through on a table without columns, where the item itself is the
        // only cell; any other column out of range only skips the focus move.
        if (focusCellManager != null && column >= 0 && column < Math.max(1, table.getColumnCount())) {
            Rectangle bounds = table.getItem(row).getBounds(column);
            Event event = new Event();
            // The synthetic click lands in the cell centre, e.g. bounds x=100 and width=60 give
            // x=130, so the focus cell manager maps it to that cell.
            event.x = bounds.x + bounds.width / 2;
            event.y = bounds.y + bounds.height / 2;
            event.button = 1;
            table.notifyListeners(SWT.MouseDown, event);
        }
    }

    /** Open to the erase-item listener of this package, which paints the row of an item. */
    @Override
    protected ViewerRow getViewerRowFromItem(Widget item) {
        return super.getViewerRowFromItem(item);
    }
}

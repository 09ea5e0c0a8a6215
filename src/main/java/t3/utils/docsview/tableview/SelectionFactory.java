package t3.utils.docsview.tableview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import t3.utils.pagedtable.PagedTable;
import t3.utils.pagedtable.RowSet;

/**
 * Turns a table's selection into a Selection that a DocumentContext keeps, so the same rows and
 * column are selected again when the context is shown anew.
 */
final class SelectionFactory {

    private SelectionFactory() {
    }

    /**
     * The rows of the set, and the position of its column in the table (-1 when it has none).
     */
    static Selection create(PagedTable table, RowSet rows) {
        // -1 stands for a set without a column; otherwise the table's index of that column is kept
        // as given.
        return new Selection(rows.getRows(), rows.findColumn().map(table::indexOfColumn).orElse(-1));
    }

    /**
     * Selected rows and the index of the focused column.
     */
    static final class Selection {
        static final Selection NONE = new Selection(Collections.emptyList(), -1);

        private final List<?> rows;
        private final int columnIndex;

        Selection(List<?> rows, int columnIndex) {
            // The rows are copied, so later changes to the caller's list do not alter a kept
            // selection.
            this.rows = Collections.unmodifiableList(new ArrayList<>(rows));
            this.columnIndex = columnIndex;
        }

        List<?> getRows() {
            return rows;
        }

        int getColumnIndex() {
            return columnIndex;
        }

        Selection atColumn(int index) {
            return new Selection(rows, index);
        }

        /**
         * The rows at the column of this index in the given table.
         */
        RowSet locate(PagedTable table) {
            // When the table has no column at the index, for example -1, the set gets a null
            // column.
            return new RowSet(rows, table.getColumnAt(columnIndex).orElse(null));
        }
    }
}

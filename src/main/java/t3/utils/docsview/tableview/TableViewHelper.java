package t3.utils.docsview.tableview;

import java.util.Collections;

import t3.utils.pagedtable.RowSet;
import t3.utils.pagedtable.TableView;

/**
 * Helpers for table views whose rows are about to be replaced.
 */
public final class TableViewHelper {

    private TableViewHelper() {
    }

    /**
     * Drops the given selection from the view, so that no row of the old data stays selected
     * once new rows are set.
     */
    public static void apply(TableView view, RowSet selection) {
        if (selection == null || selection.getRows().isEmpty()) {
            return;
        }
        // An empty row set with no source clears the selection.
        view.setSelection(new RowSet(Collections.emptyList(), null));
    }
}

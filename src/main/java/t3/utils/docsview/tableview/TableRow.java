package t3.utils.docsview.tableview;

import app.utils.document.DocumentField;
import app.utils.document.SyncState;

/**
 * One row of the documents table: the field it shows and its state in a comparison.
 */
public final class TableRow {
    private final DocumentField field;
    /**
     * Reads the row's live values, so it needs no update when the field's state or the highlight
     * changes.
     */
    private final SyncInfo syncInfo = new SyncInfo();
    /**
     * False until set, so a new row shows only its sync colour.
     */
    private boolean highlighted;

    public TableRow(DocumentField field) {
        this.field = field;
    }

    public DocumentField getField() {
        return field;
    }

    public SyncInfo getSyncInfo() {
        return syncInfo;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * The row's sync state is its field's; a highlighted row is drawn over any sync colour.
     */
    public final class SyncInfo {
        /**
         * Read from the field on every call, so it follows the field's changes.
         */
        public SyncState getSyncState() {
            return field.getSyncState();
        }

        public boolean isHighlighted() {
            return highlighted;
        }
    }
}

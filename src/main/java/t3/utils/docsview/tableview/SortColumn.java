/*
 * Kinds of table column. ArrayValue counts as a data column alongside Data, which decides which
 * cells the label provider draws bold.
 */
package t3.utils.docsview.tableview;

import app.utils.Marker;

public enum SortColumn implements Marker {
    DocumentId,
    ArrayIndex,
    ArrayValue,
    Data;

    public boolean isIdColumn() {
        return this == DocumentId;
    }
    public boolean isArrayIndex() {
        return this == ArrayIndex;
    }
    boolean isDataColumn() {
        return this == Data || this == ArrayValue;
    }
    boolean isArrayValueColumn() {
        return this == ArrayValue;
    }
}

package t3.utils.docsview.tableview;

/**
 * The order of the rows or keys in a table: as the data holds them, sorted by a column, or by
 * field name.
 */
public enum SortMode {
    /**
     * Natural is what a new TableQuery starts with, both as its sort mode and as its default
     * selection.
     */
    Natural,
    Ascending,
    Descending,
    Alphabetical;
}

/*
 * Sort states cycled by header clicks: Ascending, Descending, then Natural.
 */
package t3.utils.docsview.tableview;

public enum SortOrder {
    Natural,
    Ascending,
    Descending
}

/*
 * Declares three view kinds: a tree, a table and JSON.
 */
package app.utils.docsview;

public enum ViewKind {
    TREE,
    TABLE,
    JSON
}

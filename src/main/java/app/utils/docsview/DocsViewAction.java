package app.utils.docsview;

/**
 * The embedded-fields action that the table view offers for the selected column of a
 * collection: show the fields of embedded documents as columns, or hide them again.
 */
public enum DocsViewAction {
    /**
     * The two constants are opposite actions on the same selected column.
     */
    COLLECTION_SHOW_EMBEDDED_FIELDS,
    COLLECTION_HIDE_EMBEDDED_FIELDS;
}

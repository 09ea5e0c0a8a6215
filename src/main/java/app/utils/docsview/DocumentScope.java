package app.utils.docsview;

/**
 * Which documents an edit applies to: the one that holds the edited field, or every document
 * that matches the current query.
 */
public enum DocumentScope {
    /**
     * The narrower scope, limited to the one document holding the edited field.
     */
    CURRENT_DOCUMENT,
    QUERY_DOCUMENTS;
}

package app.utils.docsview;

/**
 * Kinds of edits passed to onEdit. FIELD_REMOVED and KEY_ADDED concern document keys, while the
 * ELEMENT values concern array entries.
 */
public enum EditType {
    /**
     * Value indicating that a field has been removed from its parent document
     */
    FIELD_REMOVED,

    /**
     * Value indicating that a field's value has been edited
     */
    VALUE_EDITED,

    /**
     * Value indicating that a field has been renamed
     */
    FIELD_RENAMED,

    /**
     * Value indicating that a new key has been added to a document
     */
    KEY_ADDED,

    
    /**
     * Value indicating that a new value has been added
     */
    NEW_VALUE_ADDED,
    
    /**
     * Value indicating that an element has been deleted from the parent array
     */
    ELEMENT_REMOVED,

    /**
     * Value indicating that an element has been added to the parent array
     */
    ELEMENT_ADDED
}

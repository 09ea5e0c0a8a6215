package app.utils;

/**
 * Enumerates the different ways to represent field names.
 */
public enum FieldNameMode {
    
    NONE, 
    FIELD_WITH_FULL_PATHNAME, 
    FIELD_VALUE_ONLY, 
    SORT_CLAUSE;

}

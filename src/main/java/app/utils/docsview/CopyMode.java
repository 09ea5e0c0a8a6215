/*
 * Declares three copy kinds: a value as text, a plain value, or a whole field.
 */
package app.utils.docsview;

public enum CopyMode {
    VALUE_AS_TEXT,
    VALUE,
    FIELD
}

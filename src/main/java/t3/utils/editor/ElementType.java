/*
 * Kinds of help entry element; HelpPopup draws DESCRIPTION elements in dark red.
 */
package t3.utils.editor;

public enum ElementType {
    DESCRIPTION, EXAMPLE
}

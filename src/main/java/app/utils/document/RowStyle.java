package app.utils.document;

/**
 * Key of the attachment that styles the row of a document in the documents views.
 */
public interface RowStyle {
}

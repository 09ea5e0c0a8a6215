/*
 * Lets callers choose how a column's value is found in a document.
 */
package app.veltavio;

import t3.veltavio.schema.Column;
import app.utils.document.Document2;
import app.utils.document.DocumentField;

@FunctionalInterface
public interface FieldResolver {
    DocumentField getField(Document2 document, Column column);
}

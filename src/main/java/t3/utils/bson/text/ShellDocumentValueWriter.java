/*
 * Unwraps an ArrayDocument to its array field and writes it with the inline writer under
 * FIELD_VALUE_ONLY, so no name comes before "[ ... ]" whatever mode the caller passed.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;
import app.utils.document.ArrayDocument;

class ShellDocumentValueWriter extends InlineDocumentWriter {

    public ShellDocumentValueWriter(ValueSerializer serializer) {
        super(serializer);
    }

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        super.write(
                ((ArrayDocument) value).getArrayField(),
                sb,
                FieldNameMode.FIELD_VALUE_ONLY);
    }

}

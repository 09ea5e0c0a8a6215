/*
 * Unwraps an ArrayDocument to its array field and writes it with the multiline writer. It forces
 * FIELD_VALUE_ONLY, so no field name comes before the brackets whatever mode the caller passed.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;
import app.utils.document.ArrayDocument;

class DocumentValueWriter extends MultilineDocumentWriter {

    public DocumentValueWriter(ValueSerializer serializer) {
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

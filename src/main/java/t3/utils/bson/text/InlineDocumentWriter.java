/*
 * Writes a document array field on one line as "[ a, b ]", optionally preceded by a name, and
 * writes each element through the delegate.
 */
package t3.utils.bson.text;

import java.util.Iterator;

import app.utils.FieldNameMode;
import app.utils.document.ArrayField;
import app.utils.document.DocumentField;

class InlineDocumentWriter extends ChainedValueWriter {

    InlineDocumentWriter(ValueSerializer serializer) {
        super(serializer);
    }

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        ArrayField array = (ArrayField) value;
        // Full-path mode prints the field's full path name in place of its own name, then passes
        // NONE to the elements.
        if (FieldNameMode.FIELD_WITH_FULL_PATHNAME == fieldNameMode) {
            delegate.write(array.getFullPathName(), sb, FieldNameMode.NONE);
            append(sb, " : ");
            fieldNameMode = FieldNameMode.NONE;
        } else if (FieldNameMode.FIELD_VALUE_ONLY == fieldNameMode) {
            fieldNameMode = FieldNameMode.NONE;
        } else if (!array.isUnnamed()) {
            delegate.write(array.getName(), sb, fieldNameMode);
            append(sb, " : ");
        }
        // With no elements the output is "[  ]", with two spaces.
        append(sb, "[ ");
        int index = 0;
        Iterator<DocumentField> it = array.getElements().iterator();
        while (it.hasNext()) {
            DocumentField field = it.next();
            if (index > 0) {
                append(sb, ", ");
            }
            delegate.write(field, sb, fieldNameMode);
            index++;
        }
        append(sb, " ]");
    }

}

/*
 * Writes a document array field as a multi-line bracketed block, optionally preceded by a name,
 * with one element per line written through the delegate.
 */
package t3.utils.bson.text;

import java.util.Iterator;

import app.utils.FieldNameMode;
import app.utils.document.ArrayField;
import app.utils.document.DocumentField;

class MultilineDocumentWriter extends ChainedValueWriter {

    MultilineDocumentWriter(ValueSerializer serializer) {
        super(serializer);
    }

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        ArrayField arrayObject = (ArrayField) value;
        // Name handling matches InlineDocumentWriter: full-path and value-only modes pass NONE to
        // the elements, and other modes pass the caller's mode on.
        if (FieldNameMode.FIELD_WITH_FULL_PATHNAME == fieldNameMode) {
            delegate.write(arrayObject.getFullPathName(), sb, FieldNameMode.NONE);
            append(sb, " : ");
            fieldNameMode = FieldNameMode.NONE;
        } else if (FieldNameMode.FIELD_VALUE_ONLY == fieldNameMode) {
            fieldNameMode = FieldNameMode.NONE;
        } else if (!arrayObject.isUnnamed()) {
            delegate.write(arrayObject.getName(), sb, fieldNameMode);
            append(sb, " : ");
        }
        // There is no empty case here: with no elements, both newline calls still run between "["
        // and "]".
        append(sb, "[");
        newline(sb);
        indent();
        int index = 0;
        Iterator<DocumentField> it = arrayObject.getElements().iterator();
        while (it.hasNext()) {
            DocumentField field = it.next();
            if (index > 0) {
                // As in ArrayWriter, the comma trails the previous element, before the line break.
                append(sb, ", ");
                newline(sb);
            }
            writeIndent(sb);
            delegate.write(field, sb, fieldNameMode);
            index++;
        }
        newline(sb);
        outdent();
        writeIndent(sb);
        append(sb, "]");
    }

}

/*
 * Writes a Document2 as a brace-enclosed block with one field per line, one indent level deeper
 * than the braces, and passes each whole field to the delegate serializer.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;
import app.utils.document.Document2;
import app.utils.document.DocumentField;

class DocumentWriter extends ChainedValueWriter {
    DocumentWriter(ValueSerializer delegate) {
        super(delegate);
    }

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode _context) {
        Document2 doc = (Document2)value;
        // The caller's mode is ignored, so fields are always written with NONE, whatever context
        // this document was reached in.
        FieldNameMode context = FieldNameMode.NONE;

        append(sb, "{ ");
        newline(sb);
        indent();

        int i = 0;
        for(DocumentField field : doc.getFields()) {
            // A comma goes before every field after the first, so an empty document yields only
            // the opening, a newline and the closing brace.
            if (i > 0) { append(sb, ", "); newline(sb); }
            writeIndent(sb);
            delegate.write(field, sb, context);
            i++;
        }

        newline(sb);
        outdent();
        writeIndent(sb);
        append(sb, "}");
    }
}

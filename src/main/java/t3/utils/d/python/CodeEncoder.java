/*
 * Writes JavaScript code as a Python Code(u"...") call, with the source escaped as a unicode
 * literal, and records the bson.code import it needs.
 */
package t3.utils.d.python;

import org.bson.types.Code;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class CodeEncoder extends ValueWriter {
    final PythonValueEncoder encoder;

    CodeEncoder(PythonValueEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        Code val = (Code)value;

        encoder.addNamespace("bson.code.Code");

        append(builder, "Code("
                + encoder.quoteUnicode(val.getCode())
                + ")");
    }
}

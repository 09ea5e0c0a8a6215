/*
 * Writes a String as an escaped, u-prefixed Python literal through quoteUnicode, so non-ASCII text
 * survives as escapes.
 */
package t3.utils.d.python;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class StringEncoder extends ValueWriter {
    final PythonValueEncoder encoder;

    StringEncoder(PythonValueEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        String val = (String)value;

        append(builder, encoder.quoteUnicode(val));
    }
}

/*
 * Writes an Integer as plain decimal text, which Python reads as an int with no import needed.
 */
package t3.utils.d.python;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class IntegerEncoder extends ValueWriter {
    final PythonValueEncoder encoder;

    IntegerEncoder(PythonValueEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        append(builder, ((Integer)value).toString());
    }
}

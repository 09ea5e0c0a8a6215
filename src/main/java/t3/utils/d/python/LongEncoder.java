/*
 * Writes a Long wrapped as Int64(...) and adds the bson.int64 import, so the value keeps a 64-bit
 * BSON type instead of becoming a plain Python int.
 */
package t3.utils.d.python;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class LongEncoder extends ValueWriter {
    final PythonValueEncoder encoder;

    LongEncoder(PythonValueEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        Long val = (Long)value;

        encoder.addNamespace("bson.int64.Int64");

        append(builder, "Int64("
                + val.toString()
                + ")");
    }
}

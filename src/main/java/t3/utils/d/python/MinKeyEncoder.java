/*
 * Writes the BSON min key as MinKey() and records its bson.min_key import; the value itself
 * carries no data.
 */
package t3.utils.d.python;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class MinKeyEncoder extends ValueWriter {
    final PythonValueEncoder encoder;

    MinKeyEncoder(PythonValueEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        encoder.addNamespace("bson.min_key.MinKey");
        append(builder, "MinKey()");
    }
}

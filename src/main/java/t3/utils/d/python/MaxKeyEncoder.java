/*
 * Writes the BSON max key as MaxKey() and records its bson.max_key import; the value itself
 * carries no data.
 */
package t3.utils.d.python;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class MaxKeyEncoder extends ValueWriter {
    final PythonValueEncoder encoder;

    MaxKeyEncoder(PythonValueEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        encoder.addNamespace("bson.max_key.MaxKey");
        append(builder, "MaxKey()");
    }
}

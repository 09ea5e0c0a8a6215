/*
 * Writes Python's None whatever value it receives, so the one class serves both BsonNull and null.
 */
package t3.utils.d.python;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class NullEncoder extends ValueWriter {
    final PythonValueEncoder encoder;

    NullEncoder(PythonValueEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        append(builder, "None");
    }
}

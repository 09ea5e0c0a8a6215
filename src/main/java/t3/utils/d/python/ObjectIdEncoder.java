/*
 * Writes an ObjectId as ObjectId("...") from its 24-character hex string and records the
 * bson.objectid import.
 */
package t3.utils.d.python;

import org.bson.types.ObjectId;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class ObjectIdEncoder extends ValueWriter {
    final PythonValueEncoder encoder;

    ObjectIdEncoder(PythonValueEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        ObjectId val = (ObjectId)value;

        encoder.addNamespace("bson.objectid.ObjectId");
        append(builder, "ObjectId(" + encoder.quote(val.toHexString()) + ")");
    }
}

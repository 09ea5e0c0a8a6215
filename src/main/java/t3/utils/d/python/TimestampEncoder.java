/*
 * Writes a BSON timestamp as Timestamp(time, inc), with both numbers in decimal, and records the
 * bson.timestamp import the script needs.
 */
package t3.utils.d.python;

import org.bson.types.BSONTimestamp;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class TimestampEncoder extends ValueWriter {
    final PythonValueEncoder encoder;

    TimestampEncoder(PythonValueEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        BSONTimestamp val = (BSONTimestamp)value;

        encoder.addNamespace("bson.timestamp.Timestamp");

        append(builder, "Timestamp("
                + val.getTime()
                + ", "
                + val.getInc()
                + ")");
    }
}

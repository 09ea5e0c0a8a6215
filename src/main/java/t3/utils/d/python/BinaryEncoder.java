/*
 * Renders binary data as a Python Binary(bytes(bytearray([...])), SUBTYPE) call. Each byte is
 * listed in hex, and the subtype is named by a constant that comes from the bson.binary wildcard
 * import.
 */
package t3.utils.d.python;

import java.io.StringWriter;

import org.bson.types.Binary;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class BinaryEncoder extends ValueWriter {
    final PythonValueEncoder encoder;

    BinaryEncoder(PythonValueEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        Binary val = (Binary)value;

        encoder.addNamespace("bson.binary.*");

        String type;
        StringWriter sw = new StringWriter();
        byte[] data = val.getData();

        // The padding spaces appear only around a non-empty list, so empty data gives
        // bytearray([]).
        if (data.length > 0)
            sw.write(" ");

        for (int i = 0; i < data.length; i++) {
            if (i > 0)
                sw.write(", ");

            // Masking with 0xFF prints the unsigned value, so byte -1 becomes 0xff rather than a
            // negative number.
            sw.write(String.format("0x%02x", data[i] & 0xFF));
        }

        if (data.length > 0)
            sw.write(" ");

        switch(val.getType()) {
            case -128:
                type = "USER_DEFINED_SUBTYPE";
                break;
            case 0:
                type = "BINARY_SUBTYPE";
                break;
            case 1:
                type = "FUNCTION_SUBTYPE";
                break;
            case 2:
                type = "OLD_BINARY_SUBTYPE";
                break;
            case 3:
                type = "OLD_UUID_SUBTYPE";
                break;
            case 4:
                type = "UUID_SUBTYPE";
                break;
            case 5:
                type = "MD5_SUBTYPE";
                break;
            // Unlisted subtypes fall back to USER_DEFINED_SUBTYPE and queue a note with the raw
            // number; for example, subtype 7 adds " # 7".
            default:
                type = "USER_DEFINED_SUBTYPE";
                encoder.addPendingText(" # " + val.getType());
        }

        append(builder, "Binary("
                + "bytes("
                    + "bytearray([" + sw.toString() + "])" +
                ")"
                + ", " + type + ")");
    }
}

/*
 * Writes Binary values and raw byte arrays in the shell form BinData(subtype, "base64").
 */
package t3.utils.bson.text;

import com.google.common.io.BaseEncoding;

import org.bson.types.Binary;

import app.utils.FieldNameMode;
import t3.utils.json.format.OutputMode;

class BinDataWriter extends ValueWriter {

    @Override

    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        byte[] data = null;
        byte subType = 0;
        if (value instanceof Binary) {
            Binary b = (Binary) value;
            data = b.getData();
            subType = b.getType();
        } else if (value instanceof byte[]) {
            data = (byte[]) value;
            subType = 0;
        }
        append(sb, "BinData(");
        OutputMode mode = getSettings().getOutputMode();
        switch (mode) {
            case PORTABLE:
                // Byte.toString prints the subtype as a signed decimal, so subtype 0x80 appears as
                // -128.
                append(sb, new Byte(subType).toString());
                append(sb, ", \"");
                if (null != data) {
                    append(sb, BaseEncoding.base64().encode(data));
                }
                append(sb, "\"");
                break;
            // Any mode other than PORTABLE writes just "BinData()", with no arguments.
            default:
                break;
        }
        append(sb, ")");
    }

}

/*
 * Writes Binary values and raw byte arrays as an extended-JSON object: $binary holds the base64
 * data and $type holds the subtype in hex.
 */
package t3.utils.bson.text;

import com.google.common.io.BaseEncoding;

import org.bson.types.Binary;

import app.utils.FieldNameMode;

class BinaryJsonWriter extends ValueWriter {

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
        append(sb, "{ \"$binary\" : \"");
        if (null != data) {
            append(sb, BaseEncoding.base64().encode(data));
        }
        append(sb, "\", \"$type\" : \"");
        // two hex digits of the unsigned subtype
        String xhex = Integer.toHexString(subType & 0xFF);
        // The padding is done with format, then replace: subtype 4 gives "4", then "0x 4", then
        // "0x04", and substring(2) leaves "04". Subtype 0x80 gives "80" unchanged.
        xhex = String.format("0x%2s", xhex);
        xhex = xhex.replace(' ', '0');
        xhex = xhex.substring(2);
        append(sb, xhex);
        append(sb, "\" }");
    }

}

/*
 * Stores incoming byte arrays as BSON Binary values in a BINARY field; object ids reuse the binary
 * path, and a boolean becomes a single byte, 1 for true and 0 for false.
 */
package app.veltavio;

import org.bson.types.Binary;

import app.utils.document.DocumentField;
import app.utils.document.FieldType;

public class BinaryConverter extends ColumnConverter {
    
    public BinaryConverter(String fieldName) {
        super(fieldName, FieldType.BINARY);
    }

    @Override
    public DocumentField convertBinary(byte[] value) {
        // A null array yields an empty Binary rather than a null value.
        return wrapValue(value != null ? new Binary(value) : new Binary(new byte[]{}));
    }

    @Override
    public DocumentField convertObjectId(byte[] value) {
        return convertBinary(value);
    }

    @Override
    public DocumentField convertBoolean(Boolean value) {
        return convertBinary(new byte[]{(byte) (value ? 1 : 0)});
    }

}

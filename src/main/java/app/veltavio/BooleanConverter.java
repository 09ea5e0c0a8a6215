/*
 * Turns numbers, strings and byte arrays into a BOOLEAN field by truthiness, each funnelling into
 * convertBoolean, which wraps the value as given.
 */
package app.veltavio;

import com.google.common.base.Strings;

import app.utils.document.DocumentField;
import app.utils.document.FieldType;

public class BooleanConverter extends ColumnConverter {
    
    public BooleanConverter(String fieldName) {
        super(fieldName, FieldType.BOOLEAN);
    }

    @Override
    public DocumentField convertBoolean(Boolean value) {
        return wrapValue(value);
    }

    @Override
    public DocumentField convertDouble(Double value) {
        // Null and zero give false; any other value, such as 0.5 or -3, gives true.
        return convertBoolean(value != null && (Double) value != 0);
    }

    @Override
    public DocumentField convertInt(Integer value) {
        return convertBoolean(value != null && (Integer)value != 0);
    }

    @Override
    public DocumentField convertLong(Long value) {
        return convertBoolean(value != null && (Long)value != 0);
    }

    @Override
    public DocumentField convertString(String value) {
        // Null, empty or whitespace-only text gives false; any other text, even "false" or "0",
        // gives true.
        return convertBoolean(!Strings.nullToEmpty(value).trim().isEmpty());
    }

    @Override
    public DocumentField convertBinary(byte[] value) {
        // A null or zero-length array gives false.
        return convertBoolean(value != null && value.length > 0);
    }
}

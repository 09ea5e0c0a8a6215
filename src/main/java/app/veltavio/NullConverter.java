/*
 * Every input kind, including pattern strings, produces a NULL field holding null, so a column of
 * NULL type discards whatever value arrives.
 */
package app.veltavio;

import java.util.Date;

import app.utils.document.DocumentField;
import app.utils.document.FieldType;

public class NullConverter extends ColumnConverter {
    
    public NullConverter(String fieldName) {
        super(fieldName, FieldType.NULL);
    }
    
    @Override
    public DocumentField convertString(String value) {
        // The argument is ignored; wrapValue stamps the NULL type fixed in the constructor.
        return wrapValue(null);
    }

    @Override
    public DocumentField convertBoolean(Boolean value) {
        return wrapValue(null);
    }

    @Override
    public DocumentField convertBinary(byte[] value) {
        return wrapValue(null);
    }

    @Override
    public DocumentField convertObjectId(byte[] value) {
        return wrapValue(null);
    }

    @Override
    public DocumentField convertDate(Date field) {
        return wrapValue(null);
    }

    @Override
    public DocumentField convertDouble(Double field) {
        return wrapValue(null);
    }

    @Override
    public DocumentField convertInt(Integer value) {
        return wrapValue(null);
    }

    @Override
    public DocumentField parseValue(String value) {
        return wrapValue(null);
    }

    @Override
    public DocumentField convertLong(Long value) {
        return wrapValue(null);
    }
    
}

/*
 * Produces fields of the DATE or TIMESTAMP type it was built with from Date values, and from ints
 * or longs read as milliseconds since the epoch.
 */
package app.veltavio;

import java.util.Date;

import app.utils.document.DocumentField;
import app.utils.document.FieldType;

public class DateConverter extends ColumnConverter {
    protected DateConverter(String fieldName, FieldType fieldType) {
        super(fieldName, fieldType);
    }

    @Override
    public DocumentField convertDate(Date field) { return wrapValue(field); }

    @Override
    public DocumentField convertInt(Integer value) { return convertDate(new Date((Integer) value)); }

    @Override
    public DocumentField convertLong(Long value) { return convertDate(new Date((Long) value)); }

    /**
     * Strings are not converted and give null, as in the base class.
     */
    @Override
    public DocumentField convertString(String value) { return super.convertString(value); }
}

/*
 * Converts dates, booleans, numbers and strings into a field of the numeric type it was built
 * with. Numeric inputs are wrapped as given, so an Integer in a NUMBER_LONG column stays an
 * Integer; only strings are parsed according to the column type.
 */
package app.veltavio;

import com.google.common.base.Strings;

import java.util.Date;

import app.utils.Decimal128Number;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;

public class NumberConverter extends ColumnConverter {

    public NumberConverter(String fieldName, FieldType fieldType) {
        super(fieldName, fieldType);
    }

    @Override
    public DocumentField convertDate(Date value) {
        // A date becomes its epoch milliseconds; a null date becomes 0L.
        return wrapValue(value != null ? value.getTime() : 0L);
    }

    @Override
    public DocumentField convertInt(Integer value) {
        return wrapValue(value);
    }

    @Override
    public DocumentField convertLong(Long value) {
        return wrapValue(value);
    }

    @Override
    public DocumentField convertBoolean(Boolean value) {
        // True gives 1; false and null give 0.
        return wrapValue(value != null && value ? 1 : 0);
    }

    @Override
    public DocumentField convertDouble(Double value) {
        return wrapValue(value);
    }

    @Override
    public DocumentField convertString(String value) {
        // Null or empty text gives the Integer 0 whatever the column's numeric type.
        if (Strings.isNullOrEmpty(value)) {
            return wrapValue(0);
        }
        Number number;
        try {
            // For example "12" becomes Integer 12 in a NUMBER_INT column and Double 12.0 in a
            // NUMBER column.
            switch (fieldType) {
                case NUMBER_INT:
                    number = Integer.parseInt(value);
                    break;
                case NUMBER_LONG:
                    number = Long.parseLong(value);
                    break;
                case NUMBER:
                    number = Double.parseDouble(value);
                    break;
                case NUMBER_DECIMAL:
                    number = Decimal128Number.parse(value);
                    break;
                default:
                    DocumentField field = super.convertString(value);
                    return field;
            }
        } catch (Exception ex) {
            // Unparseable text, such as "abc" or "1.5" for NUMBER_INT, falls back to the base
            // method and gives null.
            return super.convertString(value);
        }
        return wrapValue(number);
    }
}

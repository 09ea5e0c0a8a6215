/*
 * Writes a value as NumberDecimal("...") using its toString; for example, a Decimal128 of 1.5
 * becomes NumberDecimal("1.5").
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;

class DecimalWriter extends ValueWriter {

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        append(sb, "NumberDecimal(\"");
        append(sb, value.toString());
        append(sb, "\")");
    }

}

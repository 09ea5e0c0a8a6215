/*
 * Connects a column type to a ValueFactory. For each type it casts the stored value to that type's
 * Java form and calls the matching factory method, passing null on when no value is stored.
 */
package t3.veltavio.schema;

import java.util.Date;

class ValueConverter implements SqlTypeVisitor
{
    final ValueFactory converter;
    final SqlValue sqlValue;

    ValueConverter(SqlValue sqlValue, ValueFactory converter)
    {
        this.sqlValue = sqlValue;
        this.converter = converter;
    }

    @Override
    public Object textType()
    {
        return converter.fromString((String) sqlValue.getValue());
    }

    @Override
    public Object booleanType()
    {
        return converter.fromBoolean((Boolean) sqlValue.getValue());
    }

    @Override
    public Object binaryType()
    {
        return converter.fromBlob((byte[]) sqlValue.getValue());
    }

    @Override
    public Object uuidType()
    {
        // Uuid values go to fromBinary, while binary columns go to fromBlob.
        return converter.fromBinary((byte[]) sqlValue.getValue());
    }

    @Override
    public Object timestampType()
    {
        return converter.fromDate((Date) sqlValue.getValue());
    }

    @Override
    public Object doubleType()
    {
        return converter.fromDouble(sqlValue.getValue() != null ? ((Number) sqlValue.getValue()).doubleValue() : null);
    }

    @Override
    public Object int32Type()
    {
        // Validation accepts any Number here, and the narrowing happens in this method: Long
        // 3000000000 wraps to int -1294967296, and Double 2.9 truncates to 2.
        return converter.fromInteger(sqlValue.getValue() != null ? ((Number) sqlValue.getValue()).intValue() : null);
    }

    @Override
    public Object jsonType()
    {
        return converter.fromPattern((String) sqlValue.getValue());
    }

    @Override
    public Object int64Type()
    {
        return converter.fromLong(sqlValue.getValue() != null ? ((Number) sqlValue.getValue()).longValue() : null);
    }
}

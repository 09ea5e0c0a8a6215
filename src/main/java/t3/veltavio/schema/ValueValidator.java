/*
 * Checks that a non-null raw value has the Java class a column type needs, returning null on
 * success and throwing IllegalArgumentException otherwise. SqlValue runs it once per construction
 * and skips null values. Text and json need a String, boolean a Boolean, binary and uuid a byte[],
 * timestamp a Date; the three numeric types accept any Number and leave conversion to
 * ValueConverter.
 */
package t3.veltavio.schema;

import java.util.Date;

final class ValueValidator implements SqlTypeVisitor
{
    /**
     * Must be non-null, because each error message calls value.getClass().
     */
    final Object value;
    final ColumnType sqlType;

    ValueValidator(Object value, ColumnType sqlType)
    {
        this.value = value;
        this.sqlType = sqlType;
    }

    /**
     * The Void return lets the Object-returning callbacks pass a null on.
     */
    public Void requireStringValue()
    {
        if (value instanceof String) return null;
        throw new IllegalArgumentException("SqlType '" + sqlType + "' requires a '" + String.class.getName() + "' value, but was '" + value.getClass().getName() + "'.");
    }

    public Void requireBooleanValue()
    {
        if (value instanceof Boolean) return null;
        throw new IllegalArgumentException("SqlType '" + sqlType + "' requires a '" + Boolean.class.getName() + "' value, but was '" + value.getClass().getName() + "'.");
    }

    public Void requireBytesValue()
    {
        if (value instanceof byte[]) return null;
        // byte[].class.getName() is [B, so the message shows that as the required class.
        throw new IllegalArgumentException("SqlType '" + sqlType + "' requires a '" + byte[].class.getName() + "' value, but was '" + value.getClass().getName() + "'.");
    }

    public Void requireUuidValue()
    {
        if (value instanceof byte[]) return null;
        // Only the class is checked here; the array length is not.
        throw new IllegalArgumentException("SqlType '" + sqlType + "' requires a '" + byte[].class.getName() + "' value, but was '" + value.getClass().getName() + "'.");
    }

    public Void requireDateValue()
    {
        if (value instanceof Date) return null;
        throw new IllegalArgumentException("SqlType '" + sqlType + "' requires a '" + Date.class.getName() + "' value, but was '" + value.getClass().getName() + "'.");
    }

    public Void requireDoubleValue()
    {
        // Also admits Long, Integer or BigDecimal for a double column. Precision is lost only
        // later, when ValueConverter calls doubleValue.
        if (value instanceof Number) return null;
        throw new IllegalArgumentException("SqlType '" + sqlType + "' requires a '" + Number.class.getName() + "' value, but was '" + value.getClass().getName() + "'.");
    }

    public Void requireIntValue()
    {
        if (value instanceof Number) return null;
        // An INT32 given "5", for example, gets a message naming java.lang.Number as required and
        // java.lang.String as found.
        throw new IllegalArgumentException("SqlType '" + sqlType + "' requires a '" + Number.class.getName() + "' value, but was '" + value.getClass().getName() + "'.");
    }

    public Void requireTextValue()
    {
        if (value instanceof String) return null;
        throw new IllegalArgumentException("SqlType '" + sqlType + "' requires a '" + String.class.getName() + "' value, but was '" + value.getClass().getName() + "'.");
    }

    public Void requireLongValue()
    {
        if (value instanceof Number) return null;
        // Admits any Number, such as Double 2.9, which ValueConverter later truncates to 2 with
        // longValue.
        throw new IllegalArgumentException("SqlType '" + sqlType + "' requires a '" + Number.class.getName() + "' value, but was '" + value.getClass().getName() + "'.");
    }

    @Override
    public Object int64Type()
    {
        return requireLongValue();
    }

    @Override
    public Object jsonType()
    {
        return requireTextValue();
    }

    @Override
    public Object int32Type()
    {
        return requireIntValue();
    }

    @Override
    public Object doubleType()
    {
        return requireDoubleValue();
    }

    @Override
    public Object timestampType()
    {
        return requireDateValue();
    }

    @Override
    public Object uuidType()
    {
        return requireUuidValue();
    }

    @Override
    public Object binaryType()
    {
        return requireBytesValue();
    }

    @Override
    public Object booleanType()
    {
        return requireBooleanValue();
    }

    @Override
    public Object textType()
    {
        return requireStringValue();
    }
}

/*
 * Compares one SqlValue's typed value with the raw value of another and answers a Boolean from
 * whichever fromX callback ValueConverter picks. SqlValue.equals builds it only after checking
 * that the types match and both values are non-null, so no method here checks for null. Each fromX
 * delegates to a named equalsX method. Byte arrays compare by content and every other kind uses
 * the boxed type's equals.
 */
package t3.veltavio.schema;

import java.util.Arrays;
import java.util.Date;

class EqualsConverter implements ValueFactory
{

    final Object other;
    final SqlValue sqlValue;

    EqualsConverter(SqlValue sqlValue, Object other)
    {
        this.sqlValue = sqlValue;
        this.other = other;
    }

    public Boolean equalsText(String value)
    {
        return value.equals(other);
    }

    public Boolean equalsBoolean(Boolean value)
    {
        return value.equals(other);
    }

    public Boolean equalsBinary(byte[] value)
    {
        // Distinct arrays holding the same bytes are equal. The other value must be a byte[], or
        // the cast throws ClassCastException.
        return Arrays.equals(value, (byte[]) other);
    }

    public Boolean equalsUuid(byte[] value)
    {
        return equalsBinary(value);
    }

    public Boolean equalsTimestamp(Date value)
    {
        return value.equals(other);
    }

    public Boolean equalsDouble(Double value)
    {
        // Double.equals compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0.
        return value.equals(other);
    }

    public Boolean equalsInt(Integer value)
    {
        return value.equals(other);
    }

    public Boolean equalsJson(String value)
    {
        return value.equals(other);
    }

    public Boolean equalsLong(Long value)
    {
        return value.equals(other);
    }

    @Override
    public Object fromLong(Long value)
    {
        return equalsLong(value);
    }

    @Override
    public Object fromPattern(String value)
    {
        return equalsJson(value);
    }

    @Override
    public Object fromInteger(Integer value)
    {
        return equalsInt(value);
    }

    @Override
    public Object fromDouble(Double value)
    {
        return equalsDouble(value);
    }

    @Override
    public Object fromDate(Date value)
    {
        return equalsTimestamp(value);
    }

    @Override
    public Object fromBinary(byte[] value)
    {
        return equalsUuid(value);
    }

    @Override
    public Object fromBlob(byte[] value)
    {
        return equalsBinary(value);
    }

    @Override
    public Object fromBoolean(Boolean value)
    {
        return equalsBoolean(value);
    }

    @Override
    public Object fromString(String value)
    {
        return equalsText(value);
    }
}

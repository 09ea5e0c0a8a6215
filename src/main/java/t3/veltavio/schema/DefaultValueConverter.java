/*
 * Supplies a fixed zero-like value for each value kind and ignores its argument, so
 * SqlValue.getDefaultValue also works when the stored value is null.
 */
package t3.veltavio.schema;

import java.time.Instant;
import java.util.Date;

class DefaultValueConverter implements ValueFactory
{
    final SqlValue sqlValue;

    DefaultValueConverter(SqlValue sqlValue)
    {
        this.sqlValue = sqlValue;
    }

    @Override
    public Object fromString(String value)
    {
        return "";
    }

    @Override
    public Object fromBoolean(Boolean value)
    {
        return false;
    }

    @Override
    public Object fromBlob(byte[] value)
    {
        return new byte[0];
    }

    @Override
    public Object fromBinary(byte[] value)
    {
        // Uuid columns default to a 12-byte array of zeros, not an empty array.
        return new byte[12];
    }

    @Override
    public Object fromDate(Date value)
    {
        // Builds a new Date at the epoch on each call, so callers may change it freely.
        return Date.from(Instant.EPOCH);
    }

    @Override
    public Object fromDouble(Double value)
    {
        return 0d;
    }

    @Override
    public Object fromInteger(Integer value)
    {
        return 0;
    }

    @Override
    public Object fromPattern(String value)
    {
        // Json columns default to the four-letter text null, not to a Java null.
        return "null";
    }

    @Override
    public Object fromLong(Long value)
    {
        return 0L;
    }
}

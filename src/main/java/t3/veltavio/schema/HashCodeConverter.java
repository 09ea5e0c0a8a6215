/*
 * Produces an Integer hash for a stored value through the same ValueConverter dispatch that
 * EqualsConverter uses. SqlValue.hashCode never calls it with a null value. Scalars use their
 * boxed hashCode, byte arrays hash by content, and json text is hashed on its parsed form so that
 * the hash follows the structure, not the exact characters.
 */
package t3.veltavio.schema;

import java.util.Arrays;
import java.util.Date;

import t3.utils.json.JsonParseException;
import t3.utils.json.bson.JsonParser;

class HashCodeConverter implements ValueFactory
{
    final SqlValue sqlValue;

    HashCodeConverter(SqlValue sqlValue)
    {
        this.sqlValue = sqlValue;
    }

    public Integer hashText(String value)
    {
        return value.hashCode();
    }

    public Integer hashBoolean(Boolean value)
    {
        return value.hashCode();
    }

    public Integer hashBinary(byte[] value)
    {
        // Hashes by content, so equal bytes in distinct arrays give the same result.
        return Arrays.hashCode(value);
    }

    public Integer hashUuid(byte[] value)
    {
        return hashBinary(value);
    }

    public Integer hashTimestamp(Date value)
    {
        return value.hashCode();
    }

    public Integer hashDouble(Double value)
    {
        return value.hashCode();
    }

    public Integer hashInt(Integer value)
    {
        return value.hashCode();
    }

    public Integer hashJsonText(String value)
    {
        // If this value is not json, we'll hash on the raw value.
        try
        {
            // Hashes the parsed value instead of the text, and a parse that yields null counts as
            // 0. Text that fails to parse reaches the catch and hashes as a plain string; "ab",
            // for example, gives 97*31+98 = 3105.
            Object object = JsonParser.parseValue(value, true).getValue();
            return object != null ? object.hashCode() : 0;
        } catch (JsonParseException e)
        {
            return value.hashCode();
        }
    }

    public Integer hashLong(Long value)
    {
        // Long.hashCode folds the high and low 32 bits, so a small long such as 5 hashes to 5.
        return value.hashCode();
    }

    @Override
    public Object fromLong(Long value)
    {
        return hashLong(value);
    }

    @Override
    public Object fromPattern(String value)
    {
        return hashJsonText(value);
    }

    @Override
    public Object fromInteger(Integer value)
    {
        return hashInt(value);
    }

    @Override
    public Object fromDouble(Double value)
    {
        return hashDouble(value);
    }

    @Override
    public Object fromDate(Date value)
    {
        return hashTimestamp(value);
    }

    @Override
    public Object fromBinary(byte[] value)
    {
        return hashUuid(value);
    }

    @Override
    public Object fromBlob(byte[] value)
    {
        return hashBinary(value);
    }

    @Override
    public Object fromBoolean(Boolean value)
    {
        return hashBoolean(value);
    }

    @Override
    public Object fromString(String value)
    {
        return hashText(value);
    }
}

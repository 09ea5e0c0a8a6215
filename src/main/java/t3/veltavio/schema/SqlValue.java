/*
 * Pairs a column type with a raw Java value that is checked against the type on construction.
 * Every typed operation goes through ValueConverter, which casts the value for the type and hands
 * it to a ValueFactory. Equality, hashing and defaults are each such a factory, so all three read
 * a type's value the same way.
 */
package t3.veltavio.schema;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SqlValue
{
    private final ColumnType sqlType;
    private final Object value;

    public SqlValue(ColumnType sqlType)
    {
        this(sqlType, null);
    }

    public SqlValue(ColumnType sqlType, Object value)
    {
        Preconditions.checkNotNull(sqlType);
        this.sqlType = sqlType;
        this.value = value;
        // Runs after the fields are set. A mismatched value, such as a String with INT32, throws
        // IllegalArgumentException out of the constructor.
        validate(sqlType, value);
    }

    public boolean supportsNull()
    {
        return false;
    }

    private static void validate(ColumnType sqlType, Object value)
    {
        if (value == null)
        {
            // Null is ok at this level.
            return;
        }
        sqlType.visit(new ValueValidator(value, sqlType));
    }

    public ColumnType getSqlType()
    {
        return sqlType;
    }

    public Object getValue()
    {
        return value;
    }

    public Object convert(ValueFactory factory)
    {
        return getSqlType().visit(new ValueConverter(this, factory));
    }


    public Object getDefaultValue()
    {
        return convert(new DefaultValueConverter(this));
    }

    @Override
    public int hashCode()
    {
        // A null value contributes 0, so HashCodeConverter never receives null. A text value "ab"
        // adds 3105 to 31 times the type hash.
        return 31 * sqlType.hashCode() + (value == null ? 0 : (Integer) convert(new HashCodeConverter(this)));
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof SqlValue))
        {
            return false;
        }
        if (this.getSqlType() != ((SqlValue) o).getSqlType())
        {
            return false;
        }
        final Object otherValue = ((SqlValue) o).getValue();
        if (this.getValue() != null && otherValue != null)
        {
            return (Boolean) this.convert(new EqualsConverter(this, otherValue));
        }
        // Reached only when at least one value is null: two nulls are equal, one null is not.
        return this.getValue() == otherValue;
    }

    @Override
    public String toString()
    {
        final Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .registerTypeAdapter(Double.class, new DoubleSerializer(this))
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create();
        return super.toString() + " as json:\n" + gson.toJson(this);
    }
}

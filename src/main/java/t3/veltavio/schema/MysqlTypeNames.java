/*
 * SqlTypeVisitor giving MySQL type names for each ColumnType, where JSON and timestamp columns
 * depend on the dialect.
 */
package t3.veltavio.schema;

import app.veltavio.DatabaseType;

//to map ColumnType
class MysqlTypeNames implements SqlTypeVisitor
{
    final ColumnType type;
    final DatabaseType dialect;

    MysqlTypeNames(ColumnType type, DatabaseType dialect)
    {
        this.type = type;
        this.dialect = dialect;
    }

    @Override
    public Object uuidType()
    {
        return varbinary12Type();
    }

    public String varbinary12Type()
    {
        return "VARBINARY(12)";
    }

    @Override
    public Object jsonType()
    {
        return jsonStorageType();
    }

    public String jsonStorageType()
    {
        // Without JSON support, JSON columns fall back to LONGTEXT, the same type TEXT uses.
        return dialect.isJsonTypeSupported() ? "JSON" : longTextType();
    }

    public String longTextType()
    {
        return "LONGTEXT";
    }

    @Override
    public Object int64Type()
    {
        return bigintType();
    }

    public String bigintType()
    {
        return "BIGINT";
    }

    @Override
    public Object int32Type()
    {
        return integerType();
    }

    public String integerType()
    {
        return "INTEGER";
    }

    @Override
    public Object timestampType()
    {
        return datetimeType();
    }

    public String datetimeType()
    {
        // Fractional seconds follow the same JSON-support flag, so a dialect without it gets
        // DATETIME together with LONGTEXT for JSON, and one with it gets DATETIME(3) together with
        // JSON.
        if (dialect.isJsonTypeSupported()) {
            return "DATETIME(3)";
        }
        return "DATETIME";
    }

    @Override
    public Object textType()
    {
        return longTextType();
    }

    @Override
    public Object doubleType()
    {
        return doubleSqlType();
    }

    public String doubleSqlType()
    {
        return "DOUBLE";
    }

    @Override
    public Object binaryType()
    {
        // Binary columns use LONGBLOB.
        return longBlobType();
    }

    public String longBlobType()
    {
        return "LONGBLOB";
    }

    @Override
    public Object booleanType()
    {
        return bitType();
    }

    public String bitType()
    {
        return "BIT";
    }
}

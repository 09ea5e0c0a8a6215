/*
 * SqlTypeVisitor giving SQL Server type names for each ColumnType, with one fixed string per visit
 * method and no dependence on the dialect.
 */
package t3.veltavio.schema;

//to map ColumnType
class MssqlTypeNames implements SqlTypeVisitor
{
    final ColumnType type;

    MssqlTypeNames(ColumnType type)
    {
        this.type = type;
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
        // JSON and TEXT share NVARCHAR(MAX), so JSON columns are stored as plain text.
        return jsonStorageType();
    }

    public String jsonStorageType()
    {
        return nvarcharMax();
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
        return datetime2Type();
    }

    public String datetime2Type()
    {
        // Precision 3 stores three fractional-second digits, which is milliseconds.
        return "DATETIME2(3)";
    }

    @Override
    public Object textType()
    {
        return nvarcharMax();
    }

    public String nvarcharMax()
    {
        return "NVARCHAR(MAX)";
    }

    @Override
    public Object doubleType()
    {
        return doublePrecisionType();
    }

    public String doublePrecisionType()
    {
        return "DOUBLE PRECISION";
    }

    @Override
    public Object binaryType()
    {
        return varbinaryMaxType();
    }

    public String varbinaryMaxType()
    {
        return "VARBINARY(MAX)";
    }

    @Override
    public Object booleanType()
    {
        // Booleans use BIT.
        return bitType();
    }

    public String bitType()
    {
        return "BIT";
    }
}

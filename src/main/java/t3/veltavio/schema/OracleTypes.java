/*
 * Maps each column type to the Oracle type name used when declaring a column. The name comes back
 * as Object through the visitor callbacks, so callers cast it to String. Each override delegates
 * to a named helper that returns the literal.
 */
package t3.veltavio.schema;

class OracleTypes implements SqlTypeVisitor
{
    final ColumnType sqlType;

    OracleTypes(ColumnType sqlType)
    {
        this.sqlType = sqlType;
    }

    public String clobType()
    {
        return "CLOB";
    }


    public String charType()
    {
        return "CHAR";
    }

    public String blobType()
    {
        return "BLOB";
    }


    public String rawType()
    {
        return "RAW (12)";
    }

    public String oracleTimestampType()
    {
        return "TIMESTAMP";
    }


    public String binaryDoubleType()
    {
        return "BINARY_DOUBLE";
    }

    public String number10Type()
    {
        return "NUMBER(10,0)";
    }


    public String jsonClobType()
    {
        return "CLOB";
    }

    public String number19Type()
    {
        return "NUMBER(19,0)";
    }

    @Override
    public Object int64Type()
    {
        // NUMBER(19,0) holds any long, whose largest value has 19 digits. NUMBER(10,0) does the
        // same for int, whose extremes have 10 digits.
        return number19Type();
    }

    @Override
    public Object jsonType()
    {
        return jsonClobType();
    }

    @Override
    public Object int32Type()
    {
        return number10Type();
    }

    @Override
    public Object doubleType()
    {
        return binaryDoubleType();
    }

    @Override
    public Object timestampType()
    {
        return oracleTimestampType();
    }

    @Override
    public Object uuidType()
    {
        return rawType();
    }

    @Override
    public Object binaryType()
    {
        return blobType();
    }

    @Override
    public Object booleanType()
    {
        // Booleans map to CHAR, and text and json both map to CLOB, so the Oracle type alone
        // cannot tell text columns from json ones.
        return charType();
    }

    @Override
    public Object textType()
    {
        return clobType();
    }
}

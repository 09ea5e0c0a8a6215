/*
 * Maps each column type to the PostgreSQL type name for column declarations. The database handle
 * serves only to choose JSON or TEXT for json columns; every other mapping is a fixed literal
 * returned as Object through the visitor interface.
 */
package t3.veltavio.schema;

import app.veltavio.DatabaseType;

class PostgresTypes implements SqlTypeVisitor
{
    final DatabaseType database;
    final ColumnType sqlType;

    PostgresTypes(ColumnType sqlType, DatabaseType database)
    {
        this.sqlType = sqlType;
        this.database = database;
    }

    public String textPgType()
    {
        return "TEXT";
    }


    public String booleanPgType()
    {
        return "BOOLEAN";
    }

    public String byteaType()
    {
        return "BYTEA";
    }

    public String uuidPgType()
    {
        return "UUID";
    }


    public String timestampPgType()
    {
        return "TIMESTAMP";
    }

    public String doublePrecisionType()
    {
        return "DOUBLE PRECISION";
    }


    public String intPgType()
    {
        return "INT";
    }


    public String jsonOrTextType()
    {
        // Asks the database on every call, so the result follows isJsonTypeSupported at call time.
        // Without support, json columns get TEXT, the same type as text columns.
        return database.isJsonTypeSupported() ? "JSON" : "TEXT";
    }


    public String bigintType()
    {
        return "BIGINT";
    }

    @Override
    public Object int64Type()
    {
        return bigintType();
    }

    @Override
    public Object jsonType()
    {
        return jsonOrTextType();
    }

    @Override
    public Object int32Type()
    {
        return intPgType();
    }

    @Override
    public Object doubleType()
    {
        return doublePrecisionType();
    }

    @Override
    public Object timestampType()
    {
        return timestampPgType();
    }

    @Override
    public Object uuidType()
    {
        // Uuid uses the native UUID type here, whereas the Oracle mapping stores it as RAW bytes.
        return uuidPgType();
    }

    @Override
    public Object binaryType()
    {
        return byteaType();
    }

    @Override
    public Object booleanType()
    {
        return booleanPgType();
    }

    @Override
    public Object textType()
    {
        return textPgType();
    }
}

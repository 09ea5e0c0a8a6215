/*
 * Portable column types that map from document field types and render as native SQL type names per
 * database. toNativeSqlType dispatches twice: the dialect picks a NativeColumnType method, and
 * that method calls back one of the to...Type helpers here. Each helper then visits this constant
 * with that database's name visitor.
 */
package t3.veltavio.schema;

import app.veltavio.DatabaseType;
import app.utils.document.FieldType;

public enum ColumnType
{
    TEXT,
    BYTES,
    OBJECTID,
    TIMESTAMP,
    BOOL,
    JSON,
    DOUBLE,
    INT32,
    INT64;

    /**
     * Each constant calls exactly one visitor method; OBJECTID maps to uuidType.
     */
    public Object visit(SqlTypeVisitor visitor)
    {
        switch (this) {
            case BYTES:
                return visitor.binaryType();
            case DOUBLE:
                return visitor.doubleType();
            case BOOL:
                return visitor.booleanType();
            case INT32:
                return visitor.int32Type();
            case INT64:
                return visitor.int64Type();
            case JSON:
                return visitor.jsonType();
            case OBJECTID:
                return visitor.uuidType();
            case TEXT:
                return visitor.textType();
            case TIMESTAMP:
                return visitor.timestampType();
        }
        throw new IllegalArgumentException();
    }

    /**
     * DATE and TIMESTAMP both become TIMESTAMP, and NUMBER and NUMBER_DECIMAL both become DOUBLE.
     * Any field type not listed, such as OBJECT or NULL, falls through to JSON.
     */
    public static ColumnType getRecommendedSqlTypeForFieldType(FieldType type)
    {
        switch (type) {
            case BINARY:
                return BYTES;
            case BOOLEAN:
                return BOOL;
            case TIMESTAMP:
                return TIMESTAMP;
            case CODE:
                return TEXT;
            case DATE:
                return TIMESTAMP;
            case NUMBER:
                return DOUBLE;
            case NUMBER_LONG:
                return INT64;
            case NUMBER_INT:
                return INT32;
            case NUMBER_DECIMAL:
                return DOUBLE;
            case OBJECT_ID:
                return OBJECTID;
            case STRING:
                return TEXT;
            case SYMBOL:
                return TEXT;
        }
        return JSON;
    }

    public String toNativeSqlType(DatabaseType dialect)
    {
        // For example, TEXT with a MySQL dialect goes through visitMySql, toMySqlType and
        // MysqlTypeNames.textType, and yields LONGTEXT.
        return (String) dialect.visit(new NativeColumnType(this, dialect));
    }

    final String toMicrosoftSqlType(DatabaseType dialect)
    {
        // The SQL Server and Oracle visitors receive only the constant; the MySQL and Postgres
        // ones also receive the dialect.
        return (String) visit(new MssqlTypeNames(this));
    }

    final String toMySqlType(DatabaseType dialect)
    {
        return (String) visit(new MysqlTypeNames(this, dialect));
    }

    final String toOracleSqlType(DatabaseType dialect)
    {
        return (String) visit(new OracleTypes(this));
    }

    final String toPostgreSqlType(DatabaseType dialect)
    {
        return (String) visit(new PostgresTypes(this, dialect));
    }

}

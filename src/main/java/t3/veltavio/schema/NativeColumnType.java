/*
 * DatabaseVisitor that returns the native SQL type name of one ColumnType. The dialect's visit
 * calls the method for its database family, which forwards to a to... method that calls back into
 * the matching ColumnType helper with the dialect.
 */
package t3.veltavio.schema;

import app.veltavio.DatabaseType;
import app.veltavio.DatabaseVisitor;

class NativeColumnType implements DatabaseVisitor<String>
{
    final ColumnType type;
    final DatabaseType dialect;

    NativeColumnType(ColumnType type, DatabaseType dialect)
    {
        this.type = type;
        this.dialect = dialect;
    }

    @Override
    public String visitMySql()
    {
        return toMySql();
    }

    public String toMySql()
    {
        // The dialect is passed along so that the MySQL names can follow its JSON-support flag.
        return type.toMySqlType(dialect);
    }

    public String toMicrosoftSql()
    {
        return type.toMicrosoftSqlType(dialect);
    }

    public String toOracleSql()
    {
        return type.toOracleSqlType(dialect);
    }

    public String toPostgreSql()
    {
        return type.toPostgreSqlType(dialect);
    }

    @Override
    public String visitPostgre()
    {
        return toPostgreSql();
    }

    @Override
    public String visitOracle()
    {
        return toOracleSql();
    }

    @Override
    public String visitMsSql()
    {
        return toMicrosoftSql();
    }
}

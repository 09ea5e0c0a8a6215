/*
 * JDBC connection for MySQL that names a table's schema by the table's catalog.
 */
package t3.veltavio.jdbc;

import com.google.common.base.Strings;

import java.sql.Connection;
import java.util.function.Supplier;

import app.veltavio.SqlBuilder;
import app.veltavio.TableMeta;
import veltavio.connman.SqlConnectionInfo;

public class MysqlConnection extends JdbcConnection
{
    protected MysqlConnection(SqlConnectionInfo config, Connection jdbc, Supplier<SqlBuilder> sqlFactory, ValueBridge resultSetExtractor)
    {
        super(config, jdbc, sqlFactory, resultSetExtractor);
    }

    @Override
    protected String getSchemaName(TableMeta table)
    {
        // A null catalog yields an empty string rather than null, so callers always get a non-null
        // schema name.
        return Strings.nullToEmpty(table.getCatalog());
    }
}

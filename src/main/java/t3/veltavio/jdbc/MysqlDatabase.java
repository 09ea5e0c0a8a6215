/*
 * Builds MySQL connections. The factory methods pick the MySQL or MySQL 5.7 type, and connect
 * opens the endpoint, then the JDBC link, then an optional USE switch. The endpoint's close is
 * tied to the connection's close.
 */
package t3.veltavio.jdbc;

import com.google.common.base.Strings;

import java.sql.Connection;
import java.util.Properties;

import app.veltavio.DatabaseType;
import app.veltavio.SqlBuilder;
import app.veltavio.SqlConnection;
import t3.veltavio.dialect.MySqlDialect;

public class MysqlDatabase
        extends JdbcDatabase
{
    protected MysqlDatabase(DatabaseType dialect)
    {
        super(dialect);
    }

    public static MysqlDatabase forMysql()
    {
        return new MysqlDatabase(DatabaseType.MYSQL);
    }

    public static MysqlDatabase forMysql57()
    {
        return new MysqlDatabase(DatabaseType.MYSQL_5_7);
    }

    @Override
    public SqlBuilder createStatementBuilder()
    {
        return new MySqlDialect(getDatabaseType());
    }

    @Override
    protected SqlConnection connect() throws Exception
    {
        Properties properties = new Properties();
        properties.put("user", getConnectionConfig().getUserName());
        properties.put("password", getConnectionConfig().getPasswordSecret().getValue());
        // Datetime options are handed to the driver along with the credentials, and the server
        // zone is fixed to UTC.
        properties.put("useLegacyDatetimeCode", false);
        properties.put("serverTimezone", "UTC");

        Endpoint endpoint = openEndpoint();
        String db = getConnectionConfig().getDatabase();
        try {
            // The URL uses the mariadb scheme with the endpoint's host and port, which become
            // localhost and the tunnel's local port when SSH is on.
            Connection jdbc = openJdbc("jdbc:mariadb://" + endpoint.getHost() + ":" + endpoint.getPort() + "/" + db, properties);
            JdbcConnection c = new MysqlConnection(getConnectionConfig(), jdbc, this::createStatementBuilder, new JdbcTemporalConverter());
            // The switch runs only for a non-empty database name, and the name is escaped by this
            // dialect's identifier rules.
            if (!Strings.isNullOrEmpty(db)) {
                listener.failWithMessage(String.format("Switch to database: %s", db));
                SqlBuilder sqlBuilder = c.getSqlBuilder();
                c.executeStatement(() -> "USE " + sqlBuilder.escapeIdentifier(db) + ";");
            }
            // Closing the connection also closes the endpoint, and with it any tunnel.
            return c.onClose(endpoint::close);
        }
        catch (Throwable e) {
            endpoint.close();
            throw e;
        }
    }


}

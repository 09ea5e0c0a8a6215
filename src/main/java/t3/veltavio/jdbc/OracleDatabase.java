/*
 * Builds Oracle connections through the thin driver over an optional SSH endpoint, using Oracle
 * timestamp conversion for values.
 */
package t3.veltavio.jdbc;

import java.sql.Connection;
import java.util.Properties;

import app.veltavio.DatabaseType;
import app.veltavio.SqlBuilder;
import app.veltavio.SqlConnection;
import t3.veltavio.dialect.OracleDialect;

public class OracleDatabase
        extends JdbcDatabase
{
    protected OracleDatabase(DatabaseType dialect)
    {
        super(dialect);
    }

    public static OracleDatabase forOracle()
    {
        return new OracleDatabase(DatabaseType.ORACLE);
    }

    public static OracleDatabase forOracle12c()
    {
        return new OracleDatabase(DatabaseType.ORACLE_12C);
    }

    @Override
    public SqlBuilder createStatementBuilder()
    {
        return new OracleDialect(getDatabaseType());
    }

    @Override
    protected SqlConnection connect() throws Exception
    {
        Properties properties = new Properties();
        // The user sent to the driver is the configured database value, not the user name.
        properties.put("user", getConnectionConfig().getDatabase());
        properties.put("password", getConnectionConfig().getPasswordSecret().getValue());
        Endpoint endpoint = openEndpoint();
        try {
            // The URL has the form host:port:serviceName after the thin prefix, with host and port
            // taken from the endpoint, so a tunnel's local end replaces the configured server.
            Connection jdbc = openJdbc("jdbc:oracle:thin:@" + endpoint.getHost() + ":" + endpoint.getPort() + ":" + getConnectionConfig().getServiceName(), properties);
            return new JdbcConnection(getConnectionConfig(), jdbc, this::createStatementBuilder, new OracleTimestampConverter()).onClose(endpoint::close);
        }
        catch (Throwable e) {
            endpoint.close();
            throw e;
        }
    }
}

/*
 * Builds PostgreSQL connections over an optional SSH endpoint, converting timestamps with the
 * Postgres converter and closing the endpoint with the connection.
 */
package t3.veltavio.jdbc;

import java.sql.Connection;
import java.util.Properties;

import app.veltavio.DatabaseType;
import app.veltavio.SqlBuilder;
import app.veltavio.SqlConnection;
import t3.veltavio.dialect.PostgresDialect;

public class PostgresDatabase
        extends JdbcDatabase
{
    protected PostgresDatabase(DatabaseType dialect)
    {
        super(dialect);
    }

    public static PostgresDatabase forPostgres()
    {
        return new PostgresDatabase(DatabaseType.POSTGRE);
    }

    public static PostgresDatabase forPostgres92()
    {
        return new PostgresDatabase(DatabaseType.POSTGRE_9_2);
    }

    @Override
    public SqlBuilder createStatementBuilder()
    {
        return new PostgresDialect(getDatabaseType());
    }

    @Override
    protected SqlConnection connect() throws Exception
    {
        Properties properties = new Properties();
        properties.put("user", getConnectionConfig().getUserName());
        properties.put("password", getConnectionConfig().getPasswordSecret().getValue());
        // The database name goes both into the properties and into the URL path.
        properties.put("database", getConnectionConfig().getDatabase());

        Endpoint endpoint = openEndpoint();
        try {
            // Host and port come from the endpoint, so a tunnel's local end replaces the
            // configured server.
            Connection jdbc = openJdbc("jdbc:postgresql://" + endpoint.getHost() + ":" + endpoint.getPort()
                    + "/" + getConnectionConfig().getDatabase(), properties);

            return new JdbcConnection(getConnectionConfig(), jdbc, this::createStatementBuilder, new PostgresTimestampConverter()).onClose(endpoint::close);
        }
        catch (Throwable e) {
            endpoint.close();
            throw e;
        }
    }

}

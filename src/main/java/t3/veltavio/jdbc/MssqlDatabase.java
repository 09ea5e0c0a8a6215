/*
 * Connects to SQL Server through the jTDS driver and produces a SqlServerDialect statement
 * builder. connect puts the user and password from the connection config into driver properties
 * and opens an endpoint. It builds a jdbc:jtds:sqlserver URL from the endpoint's host and port
 * plus the database name and wraps the JDBC connection. When a database is named, it issues a USE
 * statement for it. The endpoint stays open for the life of the connection.
 */
package t3.veltavio.jdbc;

import com.google.common.base.Strings;

import java.sql.Connection;
import java.util.Properties;

@SuppressWarnings({"unused", "WeakerAccess"})
public class MssqlDatabase extends JdbcDatabase {

	protected MssqlDatabase(app.veltavio.DatabaseType databaseType) {
		super(databaseType);
	}

	public static MssqlDatabase forMssql() {
		return new MssqlDatabase(app.veltavio.DatabaseType.MSSQL);
	}

	public static MssqlDatabase forMssql2016() {
		return new MssqlDatabase(app.veltavio.DatabaseType.MSSQL_2016);
	}

	@Override
	public app.veltavio.SqlBuilder createStatementBuilder() {
		return new t3.veltavio.dialect.SqlServerDialect(dialect);
	}

	@Override
	protected app.veltavio.SqlConnection connect() throws Exception {
		Properties props = new Properties();
		props.put("user", getConnectionConfig().getUserName());
		props.put("password", getConnectionConfig().getPasswordSecret().getValue());
		Endpoint databaseEndpoint = openEndpoint();
		String database = getConnectionConfig().getDatabase();
		try {
			Connection connection = openJdbc(
				"jdbc:jtds:sqlserver://" + databaseEndpoint.getHost() + ":" + databaseEndpoint.getPort() + "/" + database,
				props);

			t3.veltavio.jdbc.JdbcConnection sqlConnection = new t3.veltavio.jdbc.JdbcConnection(
				getConnectionConfig(),
				connection,
				this::createStatementBuilder,
				new UtcTimestampConverter()
			);
			if (!Strings.isNullOrEmpty(database)) {
				listener.failWithMessage(String.format("Switch to database: %s", database));
				app.veltavio.SqlBuilder tsql = sqlConnection.getSqlBuilder();
				// The database name is escaped as an identifier by the dialect's builder before it
				// goes into the USE statement.
				app.veltavio.SqlText sql = () -> "USE " + tsql.escapeIdentifier(database) + ";";
				sqlConnection.executeStatement(sql);
			}
			// the endpoint is released together with the connection
			return sqlConnection.onClose(databaseEndpoint::close);
		} catch (Throwable e) {
			// Any failure during setup, including one from the USE statement, closes the endpoint
			// before the error is rethrown.
			databaseEndpoint.close();
			throw e;
		}
	}
}

/*
 * Declares how a connection builder exposes its settings and database type, takes new settings and
 * a progress reporter fluently, and creates statement builders and connections.
 */
package app.veltavio;

import veltavio.connman.SqlConnectionInfo;
import app.utils.connman.ConnectionException;
import app.utils.connman.ProgressReporter;

public interface ConnectionBuilder {

    SqlConnectionInfo getConnectionConfig();

    ConnectionBuilder withConnectionConfig(SqlConnectionInfo params);

    DatabaseType getDatabaseType();

    SqlBuilder createStatementBuilder();

    SqlConnection createConnection() throws ConnectionException;

    ConnectionBuilder withSettings(ProgressReporter progress);
}

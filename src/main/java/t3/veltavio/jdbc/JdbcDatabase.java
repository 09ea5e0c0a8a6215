/*
 * Base for the per-database connection builders. A caller sets the config and, optionally, a
 * progress reporter, then calls createConnection, which loads the driver and delegates to a
 * subclass connect. Subclasses build driver properties, open an Endpoint through openEndpoint (an
 * SSH tunnel when the config asks for one) and open JDBC through openJdbc. They then tie the
 * endpoint's close to the returned connection. The config must be set before createConnection,
 * because the host, port and database getters dereference it without a check.
 */
package t3.veltavio.jdbc;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.pmw.tinylog.Logger;

import app.veltavio.ConnectionBuilder;
import app.veltavio.DatabaseType;
import app.veltavio.SqlConnection;
import veltavio.connman.SqlConnectionInfo;
import app.utils.ThrowableText;
import app.utils.connman.ConnectionException;
import app.utils.connman.ProgressReporter;
import app.utils.connman.ProgressUpdateQueue;
import t3.utils.ssh.SshTunnel;
import t3.utils.ssh.SshTunnelManager;

public abstract class JdbcDatabase implements ConnectionBuilder
{
    final protected DatabaseType dialect;
    protected SqlConnectionInfo config;
    /**
     * Default reporter, so that progress calls work even if withSettings is never called.
     */
    protected ProgressReporter listener = new ProgressUpdateQueue();

    public JdbcDatabase(DatabaseType dialect)
    {
        this.dialect = dialect;
    }

    public boolean isSshEnabled()
    {
        // Returns false when no config has been set, so this is the one getter here that tolerates
        // a missing config.
        return getConnectionConfig() != null && getConnectionConfig().isUseSSH();
    }

    @Override
    public SqlConnectionInfo getConnectionConfig()
    {
        return config;
    }

    public JdbcDatabase setConfig(SqlConnectionInfo config)
    {
        this.config = config;
        return this;
    }


    /**
     * Subclass hook that opens the database; it runs after loadDriver, inside createConnection's
     * error wrapping, and must not return null.
     */
    abstract protected SqlConnection connect() throws Exception;

    /**
     * Any Throwable raised while resolving the driver class, including linkage errors, becomes an
     * IOException naming the database.
     */
    protected void loadDriver() throws IOException
    {
        try {
            getDatabaseType().getDriverClass();
        }
        catch (Throwable e) {
            throw new IOException(String.format("Unable to load JDBC driver for %s", getDatabaseType().getDisplayName()), e);
        }
    }

    protected Connection openJdbc(String url, Properties properties) throws SQLException
    {
        Logger.info("Connecting to JDBC url: {0}", url);
        // The reported target is the configured host and port, even when the URL points at a local
        // tunnel end.
        listener.failWithMessage(String.format("Connecting to %s:%s", getHost(), getPort()));
        return DriverManager.getConnection(url, properties);
    }

    @Override
    public final SqlConnection createConnection() throws ConnectionException
    {
        try {
            // Steps run in the order status, driver, connect; a null from connect is thrown so
            // that it reaches the same catch and is reported like any other failure.
            listener.setStatus("Loading " + getDatabaseType().getDisplayName() + " driver");
            loadDriver();
            SqlConnection sqlConnection = connect();
            if (sqlConnection == null) {
                throw new NullPointerException("JDBC connection");
            }
            listener.reportCompleted();
            listener.finishWithMessage("Connected");
            return sqlConnection;
        }
        catch (Throwable e) {
            ConnectionException ex = new ConnectionException(describeError(e), e);
            listener.reportError(ex);
            throw ex;
        }
    }

    protected String describeError(Throwable e)
    {
        StringBuilder messageBuilder = new StringBuilder(ThrowableText.getMessage(e));
        // The stack trace is appended only for chained exceptions; an exception without a cause
        // yields just its message.
        if (e.getCause() != null) {
            messageBuilder.append("\n\nStacktrace:").append(ThrowableText.getStackTrace(e));
        }
        return messageBuilder.toString();
    }

    @Override
    public DatabaseType getDatabaseType()
    {
        return dialect;
    }

    @Override
    public String toString()
    {
        return dialect.getDisplayName();
    }

    @Override
    public ConnectionBuilder withSettings(ProgressReporter settings)
    {
        // A null reporter falls back to a fresh queue, so the listener is never null.
        this.listener = settings != null ? settings : new ProgressUpdateQueue();
        return this;
    }

    protected Endpoint openEndpoint() throws Exception
    {
        // Stays null without SSH, which makes the endpoint pass through the configured host and
        // port.
        SshTunnel sshTunnel = null;
        if (isSshEnabled()) {
            listener.failWithMessage("Setting up SSH tunnel to " + getConnectionConfig().getDescription());
            sshTunnel = SshTunnelManager.openTunnel(getConnectionConfig().getDelegate(), getHost(), getPort());
        }

        // The caller owns the returned endpoint and must close it, or any tunnel stays open.
        return new TunnelEndpoint(this, sshTunnel);
    }

    protected int getPort()
    {
        return getConnectionConfig().getHost().getPort();
    }

    protected String getHost()
    {
        return getConnectionConfig().getHost().getHost();
    }

    public String getDatabase()
    {
        return getConnectionConfig().getDatabase();
    }

    @Override
    public ConnectionBuilder withConnectionConfig(SqlConnectionInfo instance)
    {
        return setConfig(instance);
    }
}

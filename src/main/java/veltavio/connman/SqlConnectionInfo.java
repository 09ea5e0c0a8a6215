/*
 * Holds a SQL connection's settings on top of the Connection2 base: the database kind, a database
 * or schema name and a service name, with the host kept as the first server description. Behaviour
 * that differs by kind comes from visitors. buildConnection uses ConnectionBuilderVisitor to get a
 * builder that openConnection turns into a live connection, and getDescription uses
 * DisplayNameVisitor. The copy constructor and copyFrom copy the three extra fields after the base
 * ones; the dialog makes its working copy and commits it this way.
 */
package veltavio.connman;

import com.thoughtworks.xstream.XStream;

import java.util.List;

import app.veltavio.ConnectionBuilder;
import app.veltavio.DatabaseType;
import app.veltavio.DatabaseVisitor;
import app.utils.connman.CloseableConnection;
import app.utils.connman.Connection2;
import app.utils.connman.ConnectionException;
import app.utils.connman.ProgressReporter;
import t3.utils.connman.servers.ServerDescription2;

public class SqlConnectionInfo extends Connection2 {
    protected DatabaseType sqlFormat;
    protected String database = "";
    protected String serviceName = "";

    public SqlConnectionInfo() {}

    public SqlConnectionInfo(String connectionName, DatabaseType sqlFormat,
                             String username, String database) {
        setName(connectionName);
        setUserName(username);
        // New connections point at localhost on the format's default port, so sqlFormat must not
        // be null here.
        setHost(new ServerDescription2("localhost", sqlFormat.getDefaultPort()));
        this.sqlFormat = sqlFormat;
        this.database = database;
    }

    public SqlConnectionInfo(SqlConnectionInfo other) {
        super(other);
        sqlFormat = other.sqlFormat;
        database = other.database;
        serviceName = other.serviceName;
    }

    public static void registerConverters(XStream xs) {
        // Must be registered on the XStream instance before it reads or writes these connections,
        // so that the converter and the "SCI" element name are used.
        xs.registerConverter(new SqlConnectionInfoConverter());
        xs.aliasType("SCI", SqlConnectionInfo.class);
    }

    /**
     * Returns this so calls can be chained.
     */
    public SqlConnectionInfo copyFrom(SqlConnectionInfo other) {
        super.copyFrom(other);
        sqlFormat = other.sqlFormat;
        database = other.database;
        serviceName = other.serviceName;
        return this;
    }

    public ConnectionBuilder buildConnection(ProgressReporter connectionContext) {
        final ConnectionBuilderVisitor cb = new ConnectionBuilderVisitor(this, connectionContext);
        return (ConnectionBuilder) sqlFormat.visit(cb);
    }

    public void setHost(ServerDescription2 host) {
        setServerDescription(host);
    }

    public ServerDescription2 getHost() {
        // Returns the first server description, or null when the list is empty.
        List hosts = getServerDescriptions();
        return hosts.isEmpty() ? null : (ServerDescription2) hosts.get(0);
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public DatabaseType getSqlFormat() {
        return sqlFormat;
    }

    public void setSqlFormat(DatabaseType sqlFormat) {
        this.sqlFormat = sqlFormat;
    }

    @Override
    public String getDescription() {
        // Depends on sqlFormat being set, since dispatch goes through it.
        return (String) sqlFormat.visit(displayNameVisitor);
    }

    @Override
    public CloseableConnection openConnection() throws ConnectionException {
        // No progress reporter is passed, so the builder gets null settings.
        return buildConnection(null).createConnection();
    }

    @Override
    public String toString() {
        return "[" + getName() + "]";
    }

    /**
     * One visitor per instance, bound to this connection, so getDescription always reflects the
     * current field values.
     */
    protected final DatabaseVisitor displayNameVisitor = new DisplayNameVisitor(this);
}

/*
 * Produces a configured ConnectionBuilder for a SQL connection by visiting its DatabaseType. All
 * four database kinds take the same path, so any difference between kinds comes from the builder
 * that the format itself creates. SqlConnectionInfo.buildConnection creates one visitor per call
 * and passes it to the format's visit method.
 */
package veltavio.connman;

import app.veltavio.ConnectionBuilder;
import app.veltavio.DatabaseVisitor;
import app.utils.connman.ProgressReporter;

public class ConnectionBuilderVisitor implements DatabaseVisitor<ConnectionBuilder> {
    protected final ProgressReporter connectionContext;
    final SqlConnectionInfo connectionInfo;
    
    public ConnectionBuilderVisitor(SqlConnectionInfo connectionInfo, ProgressReporter connectionContext) {
        this.connectionInfo = connectionInfo;
        this.connectionContext = connectionContext;
    }
    
    /**
     * The format supplies the builder, then the connection details and the progress reporter are
     * applied; openConnection passes a null reporter.
     */
    protected ConnectionBuilder createConnectionBuilder() {
        return connectionInfo.sqlFormat.createConnectionBuilder()
                .withConnectionConfig(connectionInfo)
                .withSettings(connectionContext);        
    }

    @Override
    public ConnectionBuilder visitMySql() {
        return createConnectionBuilder();
    }

    @Override
    public ConnectionBuilder visitMsSql() {
        return createConnectionBuilder();
    }

    @Override
    public ConnectionBuilder visitOracle() {
        return createConnectionBuilder();
    }

    @Override
    public ConnectionBuilder visitPostgre() {
        return createConnectionBuilder();
    }
}

/*
 * Builds the one-line description of a SQL connection: a name, then " @ ", then the first server's
 * address. MySQL, SQL Server and PostgreSQL use the user name and Oracle uses the service name;
 * SqlConnectionInfo.getDescription reaches this through its format.
 */
package veltavio.connman;

import app.veltavio.DatabaseVisitor;
import t3.utils.connman.servers.ServerDescription2;

class DisplayNameVisitor implements DatabaseVisitor<String> {
    final SqlConnectionInfo connectionInfo;

    DisplayNameVisitor(SqlConnectionInfo ci) {
        connectionInfo = ci;
    }
    
    private String formatUserAtHost() {
        // Only the first server description is shown, so the connection needs at least one.
        return String.format("%s @ %s",
                connectionInfo.getUserName(),
                ((ServerDescription2) connectionInfo.getServerDescriptions().get(0)).toAddress());
    }

    @Override
    public String visitMySql() {
        return formatUserAtHost();
    }

    @Override
    public String visitMsSql() {
        return formatUserAtHost();
    }

    @Override
    public String visitOracle() {
        return String.format("%s @ %s", connectionInfo.getServiceName(),
                ((ServerDescription2) connectionInfo.getServerDescriptions().get(0)).toAddress());
    }

    @Override
    public String visitPostgre() {
        return formatUserAtHost();
    }
       
}

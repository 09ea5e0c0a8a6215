/*
 * Process-wide static slot for the ConnectionManager2 that CollectionConfig.fromMap needs for
 * "2.0.0" maps; it holds null until set.
 */
package t3.config;

import app.utils.connman.ConnectionManager2;

public class ConnectionManagerHolder {
    private static ConnectionManager2 connectionManager = null;

    public static ConnectionManager2 getConnectionManager() {
        return connectionManager;
    }

    public static void setConnectionManager(ConnectionManager2 cm) {
        connectionManager = cm;
    }
}

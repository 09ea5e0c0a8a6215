/*
 * Collects values during XML reading into a fresh, empty SqlConnectionInfo and gives it to the
 * base converter as a Connection2 through getConnection.
 */
package veltavio.connman;

import app.utils.connman.Connection2;
import app.utils.connman.ConnectionHolder;

public class SqlConnectionInfoHolder extends ConnectionHolder {
    private final SqlConnectionInfo info;

    protected SqlConnectionInfoHolder() {
        info = new SqlConnectionInfo();
    }

    protected SqlConnectionInfo getInfo() {
        return info;
    }

    public SqlConnectionInfo getInfoPublic() {
        return getInfo();
    }

    @Override
    public Connection2 getConnection() {
        return getInfoPublic();
    }
}

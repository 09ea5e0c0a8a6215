package app.utils.connman;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Counts the users of open connections (such as the two sides of a comparison) and closes a
 * connection when its last user releases it.
 */
public class ConnectionRefCounter {

    /**
     * Counted by object identity, so two equal but distinct connections keep separate counts.
     */
    private final Map<Connection3, Integer> users = new IdentityHashMap<>();

    public synchronized void retain(Connection3 connection) {
        if (connection != null) {
            users.merge(connection, 1, Integer::sum);
        }
    }

    /** Drops one user; the connection is closed when none is left. */
    public void release(Connection3 connection) {
        if (connection == null) {
            return;
        }
        boolean last;
        synchronized (this) {
            Integer count = users.get(connection);
            // Releasing a connection that was never retained does nothing and does not close it.
            last = count != null && count <= 1;
            if (last) {
                users.remove(connection);
            } else if (count != null) {
                users.put(connection, count - 1);
            }
        }
        // Closed outside the lock so a slow close does not block other retain and release calls.
        if (last) {
            connection.close();
        }
    }
}

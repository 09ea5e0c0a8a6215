package t3.utils.users.model;

import java.util.Collections;
import java.util.List;

/**
 * The user a connection is authenticated as, with the privileges the server granted that user.
 */
public class ServerMonitor {
    private final String name;
    private final String database;
    private final List<DbPrivilege> privileges;

    public ServerMonitor(String name, String database, List<DbPrivilege> privileges) {
        this.name = name;
        this.database = database;
        // A read-only view over the given list: later additions to that list still appear, and a
        // null list throws.
        this.privileges = Collections.unmodifiableList(privileges);
    }

    public String getName() {
        return name;
    }

    public String getDatabase() {
        return database;
    }

    public List<DbPrivilege> getPrivileges() {
        return privileges;
    }
}

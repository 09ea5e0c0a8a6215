package t3.utils.users.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the privileges read from a usersInfo answer and builds the user's ServerMonitor.
 */
public class UserInfoBuilder {
    /**
     * Stays null until database() is called, and build then gives a null database.
     */
    private String database;
    private final List<DbPrivilege> privileges = new ArrayList<>();

    public UserInfoBuilder database(String database) {
        this.database = database;
        return this;
    }

    public UserInfoBuilder addPrivilege(DbPrivilege privilege) {
        privileges.add(privilege);
        return this;
    }

    /**
     * The monitor views this builder's list, so privileges added after build still appear in it.
     */
    public ServerMonitor build(String userName) {
        return new ServerMonitor(userName, database, privileges);
    }
}

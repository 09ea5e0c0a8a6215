package t3.utils.users.model;

import java.util.List;

/**
 * A privilege of a user: the actions allowed on a database, or on one collection of it.
 */
public class DbPrivilege {
    private final String database;
    /**
     * Empty text, not null, when the privilege covers the whole database.
     */
    private final String collection;
    private final List<String> actions;

    public DbPrivilege(String database, String collection, List<String> actions) {
        this.database = database;
        this.collection = collection;
        // The list is stored as given, not copied, so later changes to it show here.
        this.actions = actions;
    }

    public String getDatabase() {
        return database;
    }

    public String getCollection() {
        return collection;
    }

    public List<String> getActions() {
        return actions;
    }
}

package t3.utils.navigator;

/**
 * A node that sits under a single database.
 */
public abstract class DatabaseChildNode extends TreeNode {
    public abstract DatabaseNode getDatabase();

    /**
     * Nodes of the "$external" database, which holds no data of its own.
     */
    public boolean isExternal() {
        DatabaseNode database = getDatabase();
        return database != null && database.isExternal();
    }
}

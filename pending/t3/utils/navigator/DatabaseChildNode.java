package t3.utils.navigator;

/**
 * A node that sits under a single database.
 */
public abstract class DatabaseChildNode extends TreeNode {
    public abstract DatabaseNode getDatabase();
}

package app.utils.connman;

/**
 * Kind of an entry listed in a database.
 */
public enum NodeKind {
    /**
     * OTHER is the kind a new ConnectionSource starts with.
     */
    COLLECTION, VIEW, OTHER
}

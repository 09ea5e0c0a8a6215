/*
 * Navigator node for a named entry under a container node inside a database. It reaches the
 * database through its container and the connection through the database's server, returning null
 * or an empty name wherever that chain is broken. Its colour lives in the connection's security
 * store, keyed by database name, container key and its own name.
 */
package t3.utils.navigator;

import org.eclipse.swt.graphics.Color;
import org.pmw.tinylog.Logger;

import app.utils.connman.Connection3;

public abstract class CollectionOrViewNode extends DatabaseChildNode {
    protected ContainerNode parent;
    protected String name;
    protected final String absolutePath;
    private boolean loading = false;

    public CollectionOrViewNode(String name, ContainerNode parent) {
        if (parent == null) {
            Logger.error("Creating ListCollectionsNode with null parent!");
        }
        this.parent = parent;
        this.name = name;
        // Fixed at construction as database path, a dot, then the name; e.g. path "shop" with name
        // "orders" gives "shop.orders", and a later setName does not change it.
        this.absolutePath = parent.getParent().getAbsolutePath() + "." + name;
    }

    public ContainerNode getParentNode() {
        return parent;
    }

    @Override
    public DatabaseNode getDatabase() {
        // The database is the container's parent; null when there is no container.
        if (parent == null) return null;
        return parent.getParent();
    }

    public String getDatabaseName() {
        DatabaseNode db = getDatabase();
        if (db == null) return "";
        return db.getName();
    }

    @Override
    public Connection3 getConnection() {
        DatabaseNode db = getDatabase();
        if (db == null) return null;
        ConnectionNode cn = db.getServer();
        if (cn == null) return null;
        return cn.getConnection();
    }

    /**
     * Removal goes through the container, which holds the child list.
     */
    public void remove() {
        if (parent == null) return;
        parent.removeChild(this);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public String getBucketName() {
        return "";
    }

    public boolean isBucket() {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public Color getColor() {
        // Falls back to the inherited colour when there is no connection or no container.
        if (getConnection() == null) return super.getColor();
        if (getParentNode() == null) return super.getColor();
        return getConnection().getConnectionSecurity().getColor(getDatabaseName(), getParentNode().getKey(), getName());
    }

    @Override
    public void setColor(Color color) {
        // Does nothing when the connection or the container is missing.
        if (getConnection() == null) return;
        if (getParentNode() == null) return;
        getConnection().getConnectionSecurity().setColor(color, getDatabaseName(), getParentNode().getKey(), getName());
    }

    public TreeNode getTreeParent() {
        return getParentNode();
    }
}

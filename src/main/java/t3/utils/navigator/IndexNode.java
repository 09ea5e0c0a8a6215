/*
 * Navigator node for one index of a collection; it registers itself as a child of that collection
 * and reaches the database and connection through it. Its colour is kept in the connection's
 * security store under database, container, collection and index names.
 */
package t3.utils.navigator;

import org.eclipse.swt.graphics.Color;

import app.utils.connman.ColorStore;
import app.utils.connman.Connection3;

public class IndexNode extends DatabaseChildNode {
    private String name;
    private final CollectionNode collection;
    private boolean loading = false;

    public IndexNode(String name, CollectionNode collection) {
        this.name = name;
        this.collection = collection;
        // Registration happens here, so callers need no separate add.
        collection.addChild(this);
    }

    @Override
    public String getName() {
        return name;
    }

    public CollectionNode getCollection() {
        return collection;
    }

    @Override
    public DatabaseNode getDatabase() {
        if (collection == null) return null;
        return collection.getDatabase();
    }

    public String getCollectionName() {
        if (getCollection() == null) return "";
        return getCollection().getName();
    }

    public boolean isIdIndex() {
        // True only for the exact name "_id_"; any other spelling or case gives false.
        return name.equals("_id_");
    }

    @Override
    public String toString() {
        return name;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setColor(Color color) {
        if (getConnection() == null) return;
        if (getCollection() == null) return;
        if (getCollection().getParentNode() == null) return;
        // Stores under the key of the collection's container.
        getConnection().getConnectionSecurity().setColor(color, collection.getDatabaseName(),
                collection.getParentNode().getKey(), collection.getName(), getName());
    }

    @Override
    public Color getColor() {
        if (getConnection() == null) return super.getColor();
        if (getCollection() == null) return super.getColor();
        ColorStore cr = getConnection().getConnectionSecurity();
        // Reads under "$System" when Connection3 classes the collection as a system collection,
        // otherwise under "$Collections", together with database, collection and index names;
        // without a connection or collection the inherited colour is used instead.
        String clazz = (Connection3.isSystemCollection(collection.getDatabaseName(), getCollection().getName())) ? "$System" : "$Collections";
        return cr.getColor(collection.getDatabaseName(), clazz, getCollection().getName(), getName());
    }

    @Override
    public TreeNode getParentNode() {
        return getCollection();
    }
}

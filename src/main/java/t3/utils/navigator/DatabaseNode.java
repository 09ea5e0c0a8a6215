/*
 * Represents one database under a connection node and owns its four folder nodes: collections,
 * views, system collections and GridFS buckets. It registers itself with the connection node when
 * constructed, answers loaded-state and lookup queries by delegating to the folders, and can
 * rebuild all folders through invalidate. Its color is kept in the connection's security settings
 * keyed by database name, and its tooltip shows cached database statistics, asking the connection
 * to load them on first use.
 */
package t3.utils.navigator;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.graphics.Color;

import app.utils.TextUtils;
import app.utils.connman.Connection3;
import app.utils.document.Document2;
import app.utils.document.TimestampDocument;

public class DatabaseNode extends TreeNode {

    /**
     * absolutePath is the connection's describe() text plus "/" plus the database name.
     */
    private final String name, absolutePath;
    private final ConnectionNode server;
    private final CollectionsNode collectionsNode;
    private final ViewsNode viewsNode;
    private final SystemNode systemCollectionsNode;
    private final GridFsContainerNode gridFsNode;

    /**
     * Constructor for DatabaseNode.
     */
    public DatabaseNode(String name, ConnectionNode server) {
        super();
        this.name = name;
        this.server = server;

        Connection3 connection = server.getConnection();
        absolutePath = connection.describe() + "/" + name;

        // Creating a DatabaseNode is enough to add it to the connection node's database list; this
        // happens before the folder nodes below are built.
        server.addDatabase(this);

        collectionsNode = new CollectionsNode(this);
        viewsNode = new ViewsNode(this);
        gridFsNode = new GridFsContainerNode(this);
        systemCollectionsNode = new SystemNode(this);
    }

    /**
     * Puts a loading placeholder in each folder until real names are loaded.
     */
    public void initChildren() {
        collectionsNode.showLoadingPlaceholder();
        viewsNode.showLoadingPlaceholder();
        systemCollectionsNode.showLoadingPlaceholder();
        gridFsNode.showLoadingPlaceholder();
    }

    @Override
    public String getName() {
        return name;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    /**
     * Returns a new list, empty until the collections folder has real children; changing it does
     * not change the folder. getSystemCollections and getViews instead return the folder's own
     * list, or an immutable empty list.
     */
    public List getCollections() {
        List collectionList = new ArrayList();
        if (isCollectionsLoaded()) {
            collectionList.addAll(collectionsNode.getChildren());
        }
        return collectionList;
    }

    public List getSystemCollections() {
        if (isSystemCollectionsLoaded()) {
            return systemCollectionsNode.getChildren();
        }
        return Collections.emptyList();
    }

    public List getViews() {
        if (isViewsLoaded()) {
            return viewsNode.getChildren();
        }
        return Collections.emptyList();
    }

    public ConnectionNode getServer() {
        return server;
    }

    /**
     * Looks in the regular and system collection folders, not in views.
     */
    public boolean hasCollection(String name) {
        return collectionsNode.contains(name) || systemCollectionsNode.contains(name);
    }

    public boolean hasView(String name) {
        return viewsNode.contains(name);
    }

    /**
     * Regular collections are searched first, so a name in both folders resolves to the regular
     * one; the result is null when neither has it.
     */
    public CollectionNode findCollection(String name) {
        CollectionNode collection = (CollectionNode) collectionsNode.findChild(name);
        if (collection == null) {
            collection = (CollectionNode) systemCollectionsNode.findChild(name);
        }
        return collection;
    }

    public ViewNode findView(String name) {
        return (ViewNode) viewsNode.findChild(name);
    }

    public GridFsNode findGridFsBucket(String name) {
        return (GridFsNode) gridFsNode.findChild(name);
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * A folder counts as loaded once it has real children instead of only a placeholder.
     */
    public boolean isCollectionsLoaded() {
        return collectionsNode.hasRealChildren();
    }

    public boolean isSystemCollectionsLoaded() {
        return systemCollectionsNode.hasRealChildren();
    }

    public boolean isGridFsLoaded() {
        return gridFsNode.hasRealChildren();
    }

    public boolean isViewsLoaded() {
        return viewsNode.hasRealChildren();
    }

    public void clear() {
        collectionsNode.clear();
        viewsNode.clear();
        systemCollectionsNode.clear();
        gridFsNode.clear();
    }

    @Override
    public Connection3 getConnection() {
        // With no server node there is no connection, so this returns null instead of following
        // the parent chain.
        if (server == null)
            return null;
        return server.getConnection();
    }

    public String getServerName() {
        if (server == null)
            return "";
        return server.getName();
    }

    /**
     * Asks every folder to load its children again; the content provider calls this before
     * refreshing the folders.
     */
    public void invalidate() {
        collectionsNode.loadChildren();
        viewsNode.loadChildren();
        gridFsNode.loadChildren();
        systemCollectionsNode.loadChildren();
    }

    public boolean isExternal() {
        return isExternalName(name);
    }

    /**
     * Case-insensitive: "$External" and "$EXTERNAL" both count; null is never external.
     */
    public static boolean isExternalName(String name) {
        if (name == null) return false;
        return name.toLowerCase().equals("$external");
    }

    /**
     * Every element of the list must be a DatabaseNode, or the cast throws ClassCastException; an
     * empty list gives false.
     */
    public static boolean containsExternal(List databases) {
        for (Iterator iterator = databases.iterator(); iterator.hasNext();) {
            DatabaseNode dbNode = (DatabaseNode) iterator.next();
            if (dbNode.isExternal()) return true;
        }
        return false;
    }

    /**
     * The color goes to the connection's security settings, keyed by database name, not to the
     * inherited TreeNode field, so getColor below reads it back from the same place.
     */
    @Override
    public void setColor(Color newColor) {
        getConnection().getConnectionSecurity().setDatabaseColor(newColor, getName());
    }

    @Override
    public Color getColor() {
        return getConnection().getConnectionSecurity().getDatabaseColor(getName());
    }

    /**
     * Returns null without a connection, letting the label provider fall back. With no cached
     * stats it asks the connection to load them and shows a retrieving message, so a later hover
     * can show the formatted stats.
     */
    @Override
    public String getToolTipText() {
        Connection3 connection = getConnection();
        if (connection == null) return null;
        Document2 serverStats = connection.getCachedDatabase(getName());
        if (serverStats == null) {
            connection.loadDatabase(getName());
            return String.format("Database: %s\nRetrieving stats ...", getName());
        }
        return buildStatsText(serverStats);
    }

    /**
     * Adds a line only for each field of the expected type, with '\n' only between lines, e.g. db
     * "sales" and objects 12345 give "Database: sales\nObjects: 12,345". Any Throwable ends the
     * build and keeps the text so far; a null document gives "".
     */
    private static String buildStatsText(Document2 aDBStats) {
        if (aDBStats == null) return "";
        StringBuilder text = new StringBuilder();
        boolean hasSome = false;
        try {
            Object value = aDBStats.getFieldValue("db");
            if (value instanceof String) {
                if (hasSome) text.append('\n');
                text.append("Database: ").append(value.toString());
                hasSome = true;
            }
            value = aDBStats.getFieldValue("collections");
            if (value instanceof Number) {
                if (hasSome) text.append('\n');
                text.append("Collections: ").append(NumberFormat.getNumberInstance(Locale.US).format(value));
                hasSome = true;
            }
            value = aDBStats.getFieldValue("objects");
            if (value instanceof Number) {
                if (hasSome) text.append('\n');
                text.append("Objects: ").append(NumberFormat.getNumberInstance(Locale.US).format(value));
                hasSome = true;
            }
            value = aDBStats.getFieldValue("dataSize");
            if (value instanceof Number) {
                if (hasSome) text.append('\n');
                text.append("Data Size: ").append(TextUtils.formatSize((Number) value));
                hasSome = true;
            }
            value = aDBStats.getFieldValue("storageSize");
            if (value instanceof Number) {
                if (hasSome) text.append('\n');
                text.append("Storage Size: ").append(TextUtils.formatSize((Number) value));
                hasSome = true;
            }
            value = aDBStats.getFieldValue("indexes");
            if (value instanceof Number) {
                if (hasSome) text.append('\n');
                text.append("Indexes: ").append(NumberFormat.getNumberInstance(Locale.US).format(value));
                hasSome = true;
            }
            value = aDBStats.getFieldValue("indexSize");
            if (value instanceof Number) {
                if (hasSome) text.append('\n');
                text.append("Index Size: ").append(TextUtils.formatSize((Number) value));
                hasSome = true;
            }
            // The refresh time, when present, is always the last line.
            if (aDBStats instanceof TimestampDocument) {
                if (hasSome) text.append('\n');
                text.append("stats refreshed: " + ((TimestampDocument) aDBStats).getTimestamp().toString());
            }
        } catch (Throwable t) {
        }
        return (text.toString());
    }

    public CollectionsNode getCollectionsNode() {
        return collectionsNode;
    }

    public ViewsNode getViewsNode() {
        return viewsNode;
    }

    public SystemNode getSystemCollectionsNode() {
        return systemCollectionsNode;
    }

    public GridFsContainerNode getGridFsNode() {
        return gridFsNode;
    }

    /**
     * Returning the server node lets the inherited TreeNode logic walk up from this database to
     * the connection node.
     */
    @Override
    public TreeNode getParentNode() {
        return getServer();
    }
}

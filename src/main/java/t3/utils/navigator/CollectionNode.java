/*
 * Represents one collection in the navigator tree, holding its index nodes as children and
 * answering questions the tree asks about it: GridFS naming, whether it can be deleted, and
 * whether stats can be shown. A new node registers itself with its parent container on
 * construction. addLoadingNode puts a placeholder index under it until real indexes are loaded.
 * Tooltips read collection stats from the connection's cache, start a load on a miss, and format
 * whichever fields are present.
 */
package t3.utils.navigator;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.utils.TextUtils;
import app.utils.connman.Connection3;
import app.utils.document.Document2;
import app.utils.document.TimestampDocument;

public class CollectionNode extends CollectionOrViewNode {

    /**
     * Index nodes under this collection, kept in insertion order; the list is raw-typed, so each
     * lookup casts its elements to IndexNode.
     */
    private final List children = new ArrayList();

    private boolean isNew = false;

    /**
     * Because the node registers itself with its parent here, callers need only construct it, as
     * CollectionsNode.loadChildren does.
     */
    public CollectionNode(String name, ContainerNode parent) {
        super(name, parent);
        parent.addChild(this);
    }

    public void addLoadingNode() {
        // The placeholder is named "Loading..." and flagged as loading, which is what isDeletable
        // checks to tell it from a real index.
        IndexNode index = new IndexNode("Loading...", this);
        index.setLoading(true);
    }

    @Override
    public String getBucketName() {
        // For "photos.files" or "photos.chunks" this yields "photos"; any other name yields an
        // empty string.
        return stripGridFsSuffix(name);
    }

    public boolean hasCompanion() {
        // A GridFS bucket is a ".files" and ".chunks" pair, and the lookup goes through the
        // parent's parent, the node that answers hasCollection for the database. For
        // "photos.files" it asks for "photos.chunks", and the reverse for a chunks collection.
        if (name.endsWith(".files")) {
            String bucketName = name.substring(0, name.length() - ".files".length());
            return parent.getParent().hasCollection(bucketName + ".chunks");
        }

        if (name.endsWith(".chunks")) {
            String bucketName = name.substring(0, name.length() - ".chunks".length());
            return parent.getParent().hasCollection(bucketName + ".files");
        }

        return false;
    }

    /**
     * Checks only the suffix, so "x.files" counts even when no matching ".chunks" collection
     * exists; hasCompanion checks the pair.
     */
    public static boolean isGridFsName(String s) {
        if (s.endsWith(".files")) {
            return true;
        }

        if (s.endsWith(".chunks")) {
            return true;
        }

        return false;
    }

    public static String stripGridFsSuffix(String name) {
        if (name.endsWith(".files")) {
            return name.substring(0, name.length() - ".files".length());
        }

        if (name.endsWith(".chunks")) {
            return name.substring(0, name.length() - ".chunks".length());
        }

        return "";
    }

    public boolean isReadOnly() {
        return false;
    }

    public void addChild(IndexNode id) {
        children.add(id);
    }

    public List getChildren() {
        return children;
    }

    public void removeChild(IndexNode id) {
        children.remove(id);
    }

    public boolean hasChild(String name) {
        // Linear scan with an exact, case-sensitive name match; it returns true at the first hit.
        Iterator itor = children.iterator();

        while (true) {
            if (!itor.hasNext()) {
                return false;
            }

            IndexNode index = (IndexNode) itor.next();

            if (index.getName().equals(name)) {
                break;
            }
        }

        return true;
    }

    /**
     * Same scan as hasChild, returning the first index with that name, or null when none matches.
     */
    public IndexNode getChild(String name) {
        Iterator itor = children.iterator();

        while (true) {
            if (!itor.hasNext()) {
                return null;
            }

            IndexNode index = (IndexNode) itor.next();

            if (index.getName().equals(name)) {
                return index;
            }
        }
    }

    /**
     * Matches on collection name plus database name only, so equal names in the same database on
     * two different connections count as the same.
     */
    public boolean isSameAs(CollectionNode collection) {
        if (collection == null) {
            return false;
        }

        return this.name.equals(collection.getName()) && getDatabaseName().equals(collection.getDatabaseName());
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean b) {
        isNew = b;
    }

    public boolean isDeletable() {
        // True once the index names are loaded: any count other than exactly one, zero included,
        // or a single child that is not the loading placeholder.
        if (children.size() != 1) {
            return true;
        }

        IndexNode index = (IndexNode) children.get(0);
        return !index.isLoading();
    }

    public void clear() {
        children.clear();
    }

    /**
     * Stats need all of: a non-null name, no "system." prefix, a connection, a server at version
     * 3.2.0 or later, and a user database.
     */
    public boolean supportsStats() {
        if (name == null) {
            return false;
        }

        // Do not return stats on system collections.
        if (name.startsWith("system.")) {
            return false;
        }

        Connection3 connection = getConnection();
        if (connection == null) {
            return false;
        }

        if (!connection.isVersionOrLater(3, 2, 0)) {
            return false;
        }

        return isUserDatabase(getDatabaseName());
    }

    /**
     * A null name counts as a user database here, since each equals call on the literals returns
     * false.
     */
    public static boolean isUserDatabase(String dbName) {
        return !"admin".equals(dbName)
            && !"local".equals(dbName)
            && !"config".equals(dbName);

    }

    @Override
    public String getToolTipText() {
        Connection3 connection = getConnection();
        if (connection == null) {
            return null;
        }

        // Stats come only from the connection's cache. On a miss the load is requested and a
        // two-line placeholder is returned at once, so the tooltip never waits on the server.
        Document2 stats = connection.getCachedCollection(getDatabaseName(), getName());
        if (stats == null) {
            connection.loadCollection(getDatabaseName(), getName());
            return String.format("Collection: %s\nRetrieving stats ...", getName());
        }

        return formatStats(stats);
    }

    /**
     * Each field is printed only when present with the expected type, and the started flag puts a
     * newline before every line but the first. For example, a document with count 1234567 and no
     * ns gives "Count: 1,234,567" as its first line; counts always use US grouping, whatever the
     * default locale.
     */
    private static String formatStats(Document2 stats) {
        if (stats == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        boolean started = false;

        try {
            Object temp = stats.getFieldValue("ns");
            if (temp instanceof String) {
                if (started) {
                    sb.append('\n');
                }
                sb.append("Collection: ");
                sb.append(temp.toString());
                started = true;
            }

            temp = stats.getFieldValue("count");
            if (temp instanceof Number) {
                if (started) {
                    sb.append('\n');
                }
                sb.append("Count: ");
                sb.append(NumberFormat.getNumberInstance(Locale.US).format(temp));
                started = true;
            }

            temp = stats.getFieldValue("size");
            if (temp instanceof Number) {
                if (started) {
                    sb.append('\n');
                }
                sb.append("Size: ");
                sb.append(TextUtils.formatBytes((Number) temp));
                started = true;
            }

            temp = stats.getFieldValue("storageSize");
            if (temp instanceof Number) {
                if (started) {
                    sb.append('\n');
                }
                sb.append("Storage Size: ");
                sb.append(TextUtils.formatBytes((Number) temp));
                started = true;
            }

            temp = stats.getFieldValue("nindexes");
            if (temp instanceof Number) {
                if (started) {
                    sb.append('\n');
                }
                sb.append("Indexes: ");
                sb.append(NumberFormat.getNumberInstance(Locale.US).format(temp));
                started = true;
            }

            temp = stats.getFieldValue("totalIndexSize");
            if (temp instanceof Number) {
                if (started) {
                    sb.append('\n');
                }
                sb.append("Total Index Size: ");
                sb.append(TextUtils.formatBytes((Number) temp));
                started = true;
            }

            //  Timestamp
            if (stats instanceof TimestampDocument) {
                if (started) {
                    sb.append('\n');
                }
                sb.append("stats refreshed: " + ((TimestampDocument) stats).getTimestamp().toString());
            }

        } catch (Throwable t) {
            //
            //  Eat any exception
            //
        }

        // A failure ends the try block early, so the returned text holds only the lines built
        // before the failing field.
        return sb.toString();
    }
}

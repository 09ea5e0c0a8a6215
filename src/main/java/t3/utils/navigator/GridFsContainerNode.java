/*
 * Container node listing the GridFS buckets of a database, filled from the connection's cached
 * bucket names.
 */
package t3.utils.navigator;

import java.util.List;

import app.utils.connman.Connection3;

public class GridFsContainerNode extends ContainerNode {

    public static final String BUCKETS_KEY = "$Buckets";

    public GridFsContainerNode(DatabaseNode parent) {
        super(parent);
    }

    @Override
    public String getName() {
        String str = "GridFS Buckets";
        // Shows the count once real children exist, e.g. "GridFS Buckets (3)", and "GridFS Buckets
        // (...)" before that.
        if (hasRealChildren()) {
            str += " (" + getNumberOfChildren() + ")";
        } else {
            str += " (...)";
        }
        return str;
    }

    @Override
    public String getKey() {
        return "$Buckets";
    }

    @Override
    public synchronized void loadChildren() {
        // Cleared first, so a missing connection or cache leaves the container empty; each cached
        // name becomes one GridFsNode with this container as parent.
        clear();
        Connection3 conn = getConnection();
        if (conn == null) return;
        List<String> bucketList = conn.getCachedGridfsBuckets(getDatabaseName());
        if (null == bucketList) return;
        for (String colName : bucketList) {
            new GridFsNode(colName, this);
        }
    }

    /**
     * Synchronized like loadChildren, so a placeholder and a reload do not interleave on the same
     * container.
     */
    public synchronized void showLoadingPlaceholder() {
        GridFsNode cn = new GridFsNode("Loading...", this);
        cn.setLoading(true);
    }
}

/*
 * Container under a database that lists its collections. loadChildren rebuilds the children from
 * the connection's collection names and gives each new collection a loading placeholder for its
 * indexes. The label shows the count once real children exist.
 */
package t3.utils.navigator;

import java.util.Iterator;
import java.util.List;

import app.utils.connman.Connection3;
import t3.utils.telemetry.Telemetry;

public class CollectionsNode extends ContainerNode {

    public CollectionsNode(DatabaseNode parent) {
        super(parent);
    }

    @Override
    public String getName() {
        String s = "Collections";

        // Until real children exist, the count is shown as "(...)" instead of a number.
        if (hasRealChildren()) {
            s += (" (" + getNumberOfChildren() + ")");
        } else {
            s += " (...)";
        }

        return s;
    }

    @Override
    public String getKey() {
        return "$Collections";
    }

    @Override
    public synchronized void loadChildren() {
        // Clearing first means a missing connection or a null name list leaves the container
        // empty, not stale.
        clear();

        Connection3 connection = this.getConnection();
        if (connection == null) {
            return;
        }

        List list = connection.getCollectionNames(getDatabaseName(), false);

        if (null == list) {
            return;
        }

        Telemetry.INSTANCE.logCollectionCount(getParent(), list.size());

        Iterator i = list.iterator();
        while (i.hasNext()) {
            String collName = (String) i.next();
            // The constructor attaches the node to this container, so the local is needed only to
            // add the placeholder.
            CollectionNode collNode = new CollectionNode(collName, this);
            collNode.addLoadingNode();
        }
    }

    /**
     * Adds a "Loading..." collection marked as loading without clearing, so any existing children
     * stay next to it.
     */
    public synchronized void showLoadingPlaceholder() {
        CollectionNode collectionNode = new CollectionNode("Loading...", this);
        collectionNode.setLoading(true);
    }
}

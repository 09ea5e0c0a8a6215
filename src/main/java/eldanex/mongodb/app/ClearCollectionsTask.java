/*
 * Empties each selected collection by removing every document with an empty filter, working
 * through the node list in order and recording each finished node in a caller-supplied list. The
 * first node without a database name or connection stops the loop by throwing, so nodes processed
 * before it stay recorded.
 */
package eldanex.mongodb.app;

import com.google.common.base.Strings;
import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;
import com.mongodb.WriteConcern;

import java.util.Iterator;
import java.util.List;

import t3.utils.task.Operation;
import app.utils.connman.Connection3;
import t3.utils.navigator.CollectionNode;

class ClearCollectionsTask extends Operation {
    final AppController owner;
    final List collections;
    /**
     * Filled as each collection is emptied, so the caller can see which collections were cleared
     * even when a later one fails.
     */
    final List clearedCollections;

    ClearCollectionsTask(AppController owner, List collections, List clearedCollections) {
        this.owner = owner;
        this.collections = collections;
        this.clearedCollections = clearedCollections;
    }

    @Override
    public void execute() {
        for (Iterator it = collections.iterator(); it.hasNext(); ) {
            CollectionNode cn = (CollectionNode) it.next();
            String databaseName = cn.getDatabaseName();
            if (Strings.isNullOrEmpty(databaseName)) {
                throw new IllegalStateException("Couldn't determine database of collection '" + cn.getName() + "'");
            }
            Connection3 connection = cn.getConnection();
            if (connection == null) {
                throw new IllegalStateException("No connection available for collection '" + cn.getName() + "'");
            }
            ((MongoClient) connection.getClient()).getDB(databaseName).getCollection(cn.getName()).remove(new BasicDBObject(), WriteConcern.ACKNOWLEDGED);
            // Recorded only after the acknowledged removal returns, so a node whose removal throws
            // is left out.
            clearedCollections.add(cn);
        }
    }
}

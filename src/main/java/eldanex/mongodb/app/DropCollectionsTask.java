/*
 * Drops each collection or view in the list, resolving for each node its database node, then the
 * server node, then its live connection. Nodes are handled in list order and each is appended to
 * the dropped list right after its drop returns. A missing database, server or connection throws
 * IllegalStateException, which ends the loop, so the dropped list then holds only the nodes
 * handled before it.
 */
package eldanex.mongodb.app;

import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import java.util.Iterator;
import java.util.List;

import t3.utils.task.Operation;
import app.utils.connman.Connection3;
import t3.utils.navigator.CollectionOrViewNode;
import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.DatabaseNode;

class DropCollectionsTask extends Operation {
    final AppController owner;
    final List collections;
    final List droppedCollections;

    DropCollectionsTask(AppController owner, List collections, List dropped) {
        this.owner = owner;
        this.collections = collections;
        this.droppedCollections = dropped;
    }

    @Override
    public void execute() {
        for (Iterator it = collections.iterator(); it.hasNext(); ) {
            CollectionOrViewNode view = (CollectionOrViewNode) it.next();

            DatabaseNode db = view.getDatabase();
            if (db == null) {
                throw new IllegalStateException("Couldn't determine database for '" + view.getName() + "'");
            }

            ConnectionNode serverNode = db.getServer();
            if (serverNode == null) {
                throw new IllegalStateException("No connection found for '" + view.getName() + "'");
            }

            Connection3 connection = serverNode.getConnection();
            if (connection == null) {
                throw new IllegalStateException("No connection available for '" + view.getName() + "'");
            }
            MongoClient nativeServer = (MongoClient) connection.getClient();
            DB nativeDatabase = nativeServer.getDB(db.getName());

            // The handle is looked up by the node's own name in that database, so views take the
            // same drop path as collections.
            DBCollection nativeCollection = nativeDatabase.getCollection(view.getName());
            nativeCollection.drop();

            droppedCollections.add(view);
        }
    }
}

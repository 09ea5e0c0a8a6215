/*
 * Drops each index in the list by name from its owning collection, reaching the server through the
 * collection node's connection and database name. Nodes are processed in order and appended to the
 * dropped list only after dropIndex returns. An index without a collection, or a collection
 * without a connection, throws IllegalStateException and stops the loop, leaving earlier indexes
 * recorded as dropped.
 */
package eldanex.mongodb.app;

import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import java.util.Iterator;
import java.util.List;

import t3.utils.task.Operation;
import app.utils.connman.Connection3;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.IndexNode;

class DropIndexesTask extends Operation {
    final AppController owner;
    final List indexes;
    final List droppedIndexes;

    DropIndexesTask(AppController owner, List indexes, List dropped) {
        this.owner = owner;
        this.indexes = indexes;
        this.droppedIndexes = dropped;
    }

    @Override
    public void execute() {
        for (Iterator it = indexes.iterator(); it.hasNext(); ) {
            IndexNode in = (IndexNode) it.next();

            CollectionNode cn = in.getCollection();
            if (cn == null) {
                throw new IllegalStateException("Couldn't determine collection of this index");
            }

            Connection3 connection = cn.getConnection();
            if (connection == null) {
                throw new IllegalStateException("Currently not connected");
            }

            MongoClient nativeClient = (MongoClient) connection.getClient();
            DB nativeDatabase = nativeClient.getDB(cn.getDatabaseName());

            DBCollection nativeCollection = nativeDatabase.getCollection(cn.getName());
            // Dropping by name targets exactly the index this node stands for.
            nativeCollection.dropIndex(in.getName());

            droppedIndexes.add(in);
        }
    }
}

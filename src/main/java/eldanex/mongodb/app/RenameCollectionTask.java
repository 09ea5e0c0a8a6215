/*
 * Background operation that renames a collection, using the database and collection names read
 * from the navigator nodes when it runs.
 */
package eldanex.mongodb.app;

import com.mongodb.MongoClient;

import t3.utils.task.Operation;
import app.utils.connman.Connection3;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.DatabaseNode;

class RenameCollectionTask extends Operation {
    final Connection3 connection;
    final DatabaseNode database;
    final String newName;
    final CollectionNode node;
    final AppController mainController;

    RenameCollectionTask(AppController appController, Connection3 connection, DatabaseNode databaseNode,
            CollectionNode collectionNode, String newName) {
        this.mainController = appController;
        this.connection = connection;
        this.database = databaseNode;
        this.node = collectionNode;
        this.newName = newName;
    }

    /**
     * Passing false for dropTarget means an existing collection named newName is not dropped, so
     * the server rejects the rename instead of overwriting that collection.
     */
    @Override
    public void execute() {
        ((MongoClient) this.connection.getClient())
                .getDB(this.database.getName())
                .getCollection(this.node.getName())
                .rename(this.newName, false);
    }
}

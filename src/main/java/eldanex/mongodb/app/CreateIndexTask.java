/*
 * Background operation that can drop an existing index by name and then builds a new index on a
 * collection through the legacy driver API. It fails if the new index name is absent afterwards. A
 * drop is reported through slot 0 of the droppedStatus array, so any holder of that same array
 * sees it even when the build then fails.
 */
package eldanex.mongodb.app;

import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import t3.utils.task.Operation;
import app.utils.connman.Connection3;

class CreateIndexTask extends Operation {
    final String collectionName;
    final Connection3 connection;
    final String databaseName;
    final boolean dropExisting;
    /**
     * One-element array used as an out-parameter. Slot 0 becomes true only when an index named
     * indexName was found and dropped.
     */
    final boolean[] droppedStatus;
    final String indexName;
    final DBObject indexOptions;
    final DBObject keys;
    final String newIndexName;
    final AppController mainController;

    CreateIndexTask(AppController appController, Connection3 connection, String databaseName,
            String collectionName, boolean dropExisting, String indexName, boolean[] droppedStatus, DBObject keys,
            DBObject indexOptions, String newIndexName) {
        this.mainController = appController;
        this.connection = connection;
        this.databaseName = databaseName;
        this.collectionName = collectionName;
        this.dropExisting = dropExisting;
        this.indexName = indexName;
        this.droppedStatus = droppedStatus;
        this.keys = keys;
        this.indexOptions = indexOptions;
        this.newIndexName = newIndexName;
    }

    @Override
    public void execute() {
        DBCollection collection = ((MongoClient) this.connection.getClient())
                .getDB(this.databaseName).getCollection(this.collectionName);
        if (this.dropExisting) {
            // The index list is read once before dropping. If indexName is not in it, nothing is
            // dropped and the flag keeps its value.
            for (DBObject index : collection.getIndexInfo()) {
                if (this.indexName.equals(index.get("name"))) {
                    collection.dropIndex(this.indexName);
                    this.droppedStatus[0] = true;
                }
            }
        }
        collection.createIndex(this.keys, this.indexOptions);
        // Success is confirmed by finding newIndexName in the index list. If it is absent,
        // IllegalArgumentException is thrown, possibly after the old index was already dropped.
        boolean created = false;
        for (DBObject index : collection.getIndexInfo()) {
            if (this.newIndexName.equals(index.get("name"))) {
                created = true;
                break;
            }
        }
        if (!created) {
            throw new IllegalArgumentException(
                    "The build returned no error, but the new index was not created.\nProbably, another index with the exact same key set already exists.");
        }
    }
}

/*
 * Creates a named collection in the database that the navigator node names, using the client held
 * by the given connection and the caller's creation options. Any driver error from
 * createCollection propagates out of execute uncaught.
 */
package eldanex.mongodb.app;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.MongoClient;

import t3.utils.task.Operation;
import app.utils.connman.Connection3;
import t3.utils.navigator.DatabaseNode;

class CreateCollectionTask extends Operation {
    final AppController owner;
    final Connection3 connections;
    final DatabaseNode database;
    final String collectionName;
    /**
     * Handed unchanged to the driver as the new collection's creation options.
     */
    final BasicDBObject options;

    CreateCollectionTask(AppController owner, Connection3 connections, DatabaseNode database, String collectionName, BasicDBObject options) {
        this.owner = owner;
        this.connections = connections;
        this.database = database;
        this.collectionName = collectionName;
        this.options = options;
    }

    @Override
    public void execute() {
        MongoClient mc = (MongoClient) connections.getClient();
        DB nativeDatabase = mc.getDB(database.getName());
        nativeDatabase.createCollection(collectionName, options);
    }
}

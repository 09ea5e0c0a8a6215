/*
 * Drops a view and creates it again under a given name, in the node's database through the
 * connection's client. The new definition comes from the view node's stored description converted
 * to a driver document, with its create field set to the target name, and is sent as a raw
 * command.
 */
package eldanex.mongodb.app;

import com.mongodb.CommandResult;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import t3.utils.codec.DocumentConverter;
import t3.utils.task.Operation;
import app.utils.connman.Connection3;
import t3.utils.navigator.DatabaseNode;
import t3.utils.navigator.ViewNode;

class RecreateCollectionTask extends Operation {
    final AppController owner;
    final Connection3 connections;
    final DatabaseNode database;
    final ViewNode collection;
    final String collectionName;

    RecreateCollectionTask(AppController owner, Connection3 connections, DatabaseNode database, ViewNode collection, String collectionName) {
        this.owner = owner;
        this.connections = connections;
        this.database = database;
        this.collection = collection;
        this.collectionName = collectionName;
    }

    @Override
    public void execute() {
        MongoClient mc = (MongoClient) connections.getClient();
        DB nativeDatabase = mc.getDB(database.getName());

        DBCollection oldNativeCollection = nativeDatabase.getCollection(collection.getName());
        // The drop runs before the create, so if the create command fails the old view is already
        // gone.
        oldNativeCollection.drop();

        DBObject collectionOptions = DocumentConverter.toDbObject(collection.getView().toDocument());
        // Replaces any create entry in the description, so the target name is used even if it
        // differs from the old one.
        collectionOptions.put("create", collectionName);
        CommandResult commandResult = nativeDatabase.command(collectionOptions);
        if (!commandResult.ok()) {
            throw new IllegalStateException(commandResult.getErrorMessage());
        }
    }
}

/*
 * Prepares a GridFS bucket with the given name in the node's database, reached through the
 * connection's client. The task does no more than construct a GridFS object; the object is
 * discarded, and any error from construction propagates out of execute.
 */
package eldanex.mongodb.app;

import com.mongodb.DB;
import com.mongodb.MongoClient;
import com.mongodb.gridfs.GridFS;

import t3.utils.task.Operation;
import app.utils.connman.Connection3;
import t3.utils.navigator.DatabaseNode;

class CreateGridFsBucketTask extends Operation {
    final AppController owner;
    final Connection3 connections;
    final DatabaseNode database;
    final String bucketName;

    CreateGridFsBucketTask(AppController owner, Connection3 connections, DatabaseNode database, String bucketName) {
        this.owner = owner;
        this.connections = connections;
        this.database = database;
        this.bucketName = bucketName;
    }

    @Override
    public void execute() {
        MongoClient mc = (MongoClient) connections.getClient();
        DB nativeDatabase = mc.getDB(database.getName());
        // constructing the GridFS instance sets up the bucket
        new GridFS(nativeDatabase, bucketName);
    }
}

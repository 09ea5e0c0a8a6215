/*
 * Looks up the named database through the connection's client; execute returns nothing and keeps
 * no state, and any exception from the cast or lookup propagates out of it.
 */
package eldanex.mongodb.app;

import com.mongodb.DB;
import com.mongodb.MongoClient;

import t3.utils.task.Operation;
import app.utils.connman.Connection3;

class OpenDatabaseTask extends Operation {
    final AppController owner;
    final Connection3 connections;
    final String databaseName;

    OpenDatabaseTask(AppController owner, Connection3 connections, String databaseName) {
        this.owner = owner;
        this.connections = connections;
        this.databaseName = databaseName;
    }

    @Override
    public void execute() {
        MongoClient mc = (MongoClient) connections.getClient();
        DB nativeDatabase = mc.getDB(databaseName);
    }
}

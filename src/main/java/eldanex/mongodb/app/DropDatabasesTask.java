/*
 * Drops each database node in the list through the client of that node's own connection, so
 * databases from different connections can be handled in one run. Each node is appended to the
 * supplied list right after dropDatabase returns; a node without a connection throws and ends the
 * run, leaving only earlier nodes recorded.
 */
package eldanex.mongodb.app;

import com.mongodb.DB;
import com.mongodb.MongoClient;

import java.util.Iterator;
import java.util.List;

import t3.utils.task.Operation;
import app.utils.connman.Connection3;
import t3.utils.navigator.DatabaseNode;

class DropDatabasesTask extends Operation {
    final AppController owner;
    final List databases;
    final List droppedDatabases;

    DropDatabasesTask(AppController owner, List databases, List dropped) {
        this.owner = owner;
        this.databases = databases;
        this.droppedDatabases = dropped;
    }

    @Override
    public void execute() {
        for (Iterator it = databases.iterator(); it.hasNext(); ) {
            DatabaseNode db = (DatabaseNode) it.next();
            Connection3 connection = db.getConnection();
            if (connection == null) {
                throw new IllegalStateException("No connection available for database '" + db.getName() + "'");
            }
            MongoClient nativeServer = (MongoClient) connection.getClient();
            DB nativeDatabase = nativeServer.getDB(db.getName());
            nativeDatabase.dropDatabase();
            droppedDatabases.add(db);
        }
    }
}

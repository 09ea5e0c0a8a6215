/*
 * Deletes the documents that match a query using acknowledged writes, and records in count how
 * many were removed.
 */
package t3.utils.docsview.livecursor;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;
import com.mongodb.WriteConcern;
import com.mongodb.WriteResult;

import app.utils.connman.Connection3;

class RemoveDocumentsTask extends WritableOperation {
    final Connection3 connection;
    final String database;
    final String collection;
    final BasicDBObject query;

    RemoveDocumentsTask(DocsViewControllerMongo owner, Connection3 connection, String database, String collection, BasicDBObject query) {
        super(owner);
        this.connection = connection;
        this.database = database;
        this.collection = collection;
        this.query = query;
    }

    @Override
    public void execute() {
        // count is reset first, so a null query leaves it at 0 rather than an old total.
        count = 0;
        DBCollection col = ((MongoClient) connection.getClient()).getDB(database).getCollection(collection);
        if (query != null) {
            // ACKNOWLEDGED makes the server confirm the delete, so getN holds the number removed;
            // an empty query object would match every document.
            WriteResult wr = col.remove(query, WriteConcern.ACKNOWLEDGED);
            count = wr.getN();
        }
    }
}

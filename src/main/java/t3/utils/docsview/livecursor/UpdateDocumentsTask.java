/*
 * Runs one acknowledged update over the documents matching query, with caller-chosen upsert and
 * multi flags, and stores the number affected in count.
 */
package t3.utils.docsview.livecursor;

import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;
import com.mongodb.WriteConcern;
import com.mongodb.WriteResult;

import app.utils.connman.Connection3;

class UpdateDocumentsTask extends WritableOperation {
    final Connection3 connection;
    final String database;
    final String collection;
    final BasicDBObject query;
    final BasicDBObject update;
    final boolean upsert;
    final boolean multi;

    UpdateDocumentsTask(DocsViewControllerMongo owner, Connection3 connection, String database, String collection, BasicDBObject query, BasicDBObject update, boolean upsert, boolean multi) {
        super(owner);
        this.connection = connection;
        this.database = database;
        this.collection = collection;
        this.query = query;
        this.update = update;
        this.upsert = upsert;
        this.multi = multi;
    }

    @Override
    public void execute() {
        // count is zeroed first, so if the update throws, it reads 0 rather than a previous total.
        count = 0;
        WriteResult wr = ((MongoClient) connection.getClient()).getDB(database).getCollection(collection).update(query, update, upsert, multi, WriteConcern.ACKNOWLEDGED);
        // With upsert set and no match, one document is inserted and getN reports 1.
        count = wr.getN();
    }
}

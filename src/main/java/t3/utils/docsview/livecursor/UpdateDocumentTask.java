/*
 * Applies a prepared update document to the documents matching query, optionally to all of them,
 * without upsert, and stores the matched count.
 */
package t3.utils.docsview.livecursor;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;
import com.mongodb.WriteConcern;
import com.mongodb.WriteResult;

import org.pmw.tinylog.Logger;

import app.utils.connman.Connection3;

class UpdateDocumentTask extends WritableOperation {
    final Connection3 connection;
    final String database;
    final String collection;
    final BasicDBObject query;
    final BasicDBObject update;
    final boolean multi;

    UpdateDocumentTask(DocsViewControllerMongo owner, Connection3 connection, String database, String collection, BasicDBObject query, BasicDBObject update, boolean multi) {
        super(owner);
        this.connection = connection;
        this.database = database;
        this.collection = collection;
        this.query = query;
        this.update = update;
        this.multi = multi;
    }

    @Override
    public void execute() {
        DBCollection col = ((MongoClient) connection.getClient()).getDB(database).getCollection(collection);
        Logger.debug("q="+query);
        Logger.debug("u="+update);
        // upsert is false, so a query that matches nothing inserts nothing and getN returns 0.
        WriteResult wr = col.update(query, update, false, multi, WriteConcern.ACKNOWLEDGED);
        count = wr.getN();
        Logger.debug(wr.toString());
        // Only a single-document update with zero matches throws; a multi update that matches
        // nothing ends quietly with count 0.
        if (count < 1 && !multi) {
            throw new IllegalStateException("Field could not be renamed");
        }
    }
}

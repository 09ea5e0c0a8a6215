/*
 * Writes an update, optionally preceded by a separate precondition update on a document matched by
 * preQuery. The precondition touches at most one document and its result is only logged. The main
 * update then runs with the caller's multi flag, and its matched count is stored.
 */
package t3.utils.docsview.livecursor;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;
import com.mongodb.WriteConcern;
import com.mongodb.WriteResult;

import org.pmw.tinylog.Logger;

import app.utils.connman.Connection3;

class UpdateWithPreconditionTask extends WritableOperation {
    final Connection3 connection;
    final String database;
    final String collection;
    final BasicDBObject precondition;
    final BasicDBObject preQuery;
    final BasicDBObject query;
    final BasicDBObject update;
    final boolean multi;

    UpdateWithPreconditionTask(DocsViewControllerMongo owner, Connection3 connection, String database, String collection, BasicDBObject precondition, BasicDBObject preQuery, BasicDBObject query, BasicDBObject update, boolean multi) {
        super(owner);
        this.connection = connection;
        this.database = database;
        this.collection = collection;
        this.precondition = precondition;
        this.preQuery = preQuery;
        this.query = query;
        this.update = update;
        this.multi = multi;
    }

    @Override
    public void execute() {
        DBCollection col = ((MongoClient) connection.getClient()).getDB(database).getCollection(collection);
        // preQuery is read only when precondition is non-null, so otherwise it may be null.
        if (precondition != null) {
            Logger.debug("q="+preQuery.toString());
            Logger.debug("u="+precondition.toString());
            // Because this runs first, the main query is matched against documents already changed
            // by the precondition.
            WriteResult pre = col.update(preQuery, precondition, false, false, WriteConcern.ACKNOWLEDGED);
            Logger.debug(pre.toString());
        }
        Logger.debug("q="+query.toString());
        Logger.debug("u="+update.toString());
        // Only multi can be set here; upsert is false, so no document is inserted.
        WriteResult wr = col.update(query, update, false, multi, WriteConcern.ACKNOWLEDGED);

        // count holds only the main update's total; the precondition's count is not added.
        count = wr.getN();
        Logger.debug(wr.toString());
        // A failure is raised only when nothing matched.
        if (count < 1) {
            throw new IllegalStateException("New value could not be written into document");
        }
    }
}

package t3.utils.docsview.livecursor;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;
import com.mongodb.WriteConcern;
import com.mongodb.WriteResult;

import org.pmw.tinylog.Logger;

import app.utils.connman.Connection3;

/**
 * Optionally runs a preparatory update before the main one. The two writes are separate calls, so
 * a failure in the second leaves the first applied.
 */
class UpdateWithPreconditionTask extends WritableOperation {
    final Connection3 connection;
    final String database;
    final String collection;
    final BasicDBObject precondition;
    final BasicDBObject preQuery;
    final BasicDBObject query;
    final BasicDBObject update;
    final boolean upsert;

    UpdateWithPreconditionTask(DocsViewControllerMongo owner, Connection3 connection, String database, String collection, BasicDBObject precondition, BasicDBObject preQuery, BasicDBObject query, BasicDBObject update, boolean upsert) {
        super(owner);
        this.connection = connection;
        this.database = database;
        this.collection = collection;
        this.precondition = precondition;
        this.preQuery = preQuery;
        this.query = query;
        this.update = update;
        this.upsert = upsert;
    }

    @Override
    public void execute() {
        DBCollection col = ((MongoClient) connection.getClient()).getDB(database).getCollection(collection);
        // When precondition is null, preQuery is never read and may itself be null.
        if (precondition != null) {
            Logger.debug("q="+preQuery.toString());
            Logger.debug("u="+precondition.toString());
            // The result of this first update is only logged and never checked, so zero matches
            // here does not stop the main update.
            WriteResult pre = col.update(preQuery, precondition, false, false, WriteConcern.ACKNOWLEDGED);
            Logger.debug(pre.toString());
        }
        Logger.debug("q="+query.toString());
        Logger.debug("u="+update.toString());
        // Only upsert can be set here; multi is false, so at most one document is changed or
        // inserted.
        WriteResult wr = col.update(query, update, false, upsert, WriteConcern.ACKNOWLEDGED);

        count = wr.getN();
        Logger.debug(wr.toString());
        // With upsert, an inserted document counts in getN, so a failure is raised only when
        // nothing matched and nothing was inserted.
        if (count < 1) {
            throw new IllegalStateException("New value could not be written into document");
        }
    }
}

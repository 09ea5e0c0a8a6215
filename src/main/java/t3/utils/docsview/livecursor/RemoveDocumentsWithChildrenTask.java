/*
 * Removes the documents matching a query, then removes selected fields from each listed child
 * document through the owner, adding every count to count. The removal of whole documents has to
 * succeed before any child is touched. children maps each Document2 to a pair whose first item is
 * a List and whose second is a Map, and the two are passed to removeAllFields in the opposite
 * order.
 */
package t3.utils.docsview.livecursor;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;
import com.mongodb.WriteConcern;
import com.mongodb.WriteResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.math3.util.Pair;

import t3.utils.codec.DocumentConverter;
import app.utils.connman.Connection3;
import app.utils.document.Document2;

class RemoveDocumentsWithChildrenTask extends WritableOperation {
    final DocsViewControllerMongo owner;
    final Connection3 connection;
    final String database;
    final String collection;
    final BasicDBObject query;
    final LinkedHashMap children;
    final DocumentConverter converter;

    RemoveDocumentsWithChildrenTask(DocsViewControllerMongo owner, Connection3 connection, String database, String collection, BasicDBObject query, LinkedHashMap children, DocumentConverter converter) {
        super(owner);
        this.owner = owner;
        this.connection = connection;
        this.database = database;
        this.collection = collection;
        this.query = query;
        this.children = children;
        this.converter = converter;
    }

    @Override
    public void execute()  {
        count = 0;
        DBCollection col = ((MongoClient) connection.getClient()).getDB(database).getCollection(collection);
        if (query != null) {
            WriteResult wr = col.remove(query, WriteConcern.ACKNOWLEDGED);
            count = wr.getN();
            // A non-null query that removes nothing throws, so no child fields are removed at all.
            if (count < 1) {
                throw new IllegalStateException("Failed to remove document(s)");
            }
        }
        // A LinkedHashMap keeps insertion order, so the children are handled in the order they
        // were added.
        for (Document2 child : (Set<Document2>) children.keySet()) {
            Pair <List, Map> pair = (Pair<List, Map>) children.get(child);
            // Each child's id is converted with converter before the owner's removeAllFields is
            // called on the same collection.
            count += owner.removeAllFields(col, child.getIdValueAs(converter), pair.getSecond(), pair.getFirst());
        }
    }
}

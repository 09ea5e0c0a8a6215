/*
 * Iterates over every document of one collection as Document2 objects, through a driver cursor
 * opened in the constructor and released by close.
 */
package t3.utils.retrieve;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.client.MongoCursor;

import app.utils.TextUtils;
import app.utils.connman.Connection3;
import app.utils.document.Document2;
import app.utils.document.DocumentIterator;
import t3.utils.codec.DocumentConverter;

public class MongoDocumentIterator implements DocumentIterator {

	private final MongoCursor cursor;

	public MongoDocumentIterator(Connection3 connection, String db, String col) {
		MongoClient client = (MongoClient)connection.getClient();
		// The empty BasicDBObject filter matches all documents, and the cursor stays open on the
		// server from construction until close is called.
		cursor = client.getDatabase(db).getCollection(col, DBObject.class).find(new BasicDBObject()).iterator();
	}

	@Override
	public void close() {
		cursor.close();
	}

	@Override
	public boolean hasNext() {
		return cursor.hasNext();
	}

	public Document2 nextDocument() {
		DBObject dbo = (DBObject)cursor.next();
		// Each converted document is named by its _id as rendered by TextUtils.idToString.
		return DocumentConverter.parseDocument(dbo, TextUtils.idToString(dbo.get("_id")));
	}

	@Override
	public Document2 next() {
		return nextDocument();
	}
}

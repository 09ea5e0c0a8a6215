package t3.utils.docsview.livecursor;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.WriteConcern;
import com.mongodb.WriteResult;

import java.util.List;

import org.bson.BSONObject;

import app.utils.connman.Connection3;
import app.utils.document.DocumentField;

class CopyFieldValueTask extends WritableOperation {

		DocsViewControllerMongo operations;

		Connection3 sourceConn;

		String sourceDb;

		String sourceCollection;

		Object query;

		DocumentField field;

		Connection3 targetConn;

		String targetDb;

		String targetCollection;

		Object id;

		CopyFieldValueTask(DocsViewControllerMongo operations, Connection3 sourceConn, String sourceDb, String sourceCollection, Object query, DocumentField field,
			Connection3 targetConn, String targetDb, String targetCollection, Object _id) {
			super(operations);
			this.operations = operations;
			this.sourceConn = sourceConn;
			this.sourceDb = sourceDb;
			this.sourceCollection = sourceCollection;
			this.query = query;
			this.field = field;
			this.targetConn = targetConn;
			this.targetDb = targetDb;
			this.targetCollection = targetCollection;
			this.id = _id;
		}

		@Override
		public void execute() {
			DBObject sourceDoc = ((MongoClient) sourceConn.getClient()).getDB(sourceDb).getCollection(sourceCollection).findOne(query);
			if (sourceDoc != null) {
				boolean complete = true;
				Object bsonValue = sourceDoc;
				// walk the field path down through the nested source document
				List path = field.getPath();
				// Each step requires the current value to be a BSONObject. For path [a, b], the
				// document's a must be an object, and its b becomes the value, of any type. An
				// empty path leaves the whole source document as the value.
				for (int i = 0; i < path.size(); ++i) {
					if (!(bsonValue instanceof BSONObject)) {
						complete = false;
						break;
					}
					bsonValue = ((BSONObject) bsonValue).get((String) path.get(i));
				}
				if (!complete || bsonValue == null) {
					count = 0;
					return;
				}
				DBCollection targetCollObj = ((MongoClient) targetConn.getClient()).getDB(targetDb).getCollection(targetCollection);
				// Upsert and multi are false, so at most one existing target document changes and
				// none is created. ACKNOWLEDGED waits for the server to confirm.
				WriteResult result = targetCollObj.update(new BasicDBObject("_id", id), new BasicDBObject("$set", new BasicDBObject(field.getPathPrefix(), bsonValue)),
					false, false, WriteConcern.ACKNOWLEDGED);
				count = result.getN();
			} else
				count = 0;
		}
	}

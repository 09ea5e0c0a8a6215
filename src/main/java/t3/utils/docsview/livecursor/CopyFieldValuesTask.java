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

class CopyFieldValuesTask extends WritableOperation {
		DocsViewControllerMongo operations;
		Connection3 sourceConn;
		String sourceDb;
		String sourceCollection;
		Object query;
		List fields;
		Connection3 targetConn;
		String targetDb;
		String targetCollection;
		Object id;

		CopyFieldValuesTask(DocsViewControllerMongo operations, Connection3 sourceConn, String sourceDb, String sourceCollection, Object query, List fields,
			Connection3 targetConn, String targetDb, String targetCollection, Object _id) {
			super(operations);
			this.operations = operations;
			this.sourceConn = sourceConn;
			this.sourceDb = sourceDb;
			this.sourceCollection = sourceCollection;
			this.query = query;
			this.fields = fields;
			this.targetConn = targetConn;
			this.targetDb = targetDb;
			this.targetCollection = targetCollection;
			this.id = _id;
		}

		@Override
		public void execute() {
			DBObject sourceDoc = ((MongoClient) sourceConn.getClient()).getDB(sourceDb).getCollection(sourceCollection).findOne(query);
			if (sourceDoc == null)
				count = 0;
			else
				for (DocumentField field : (List<DocumentField>) fields) {
					boolean complete = true;
					Object bsonValue = sourceDoc;
					// walk the field path down through the nested source document
					List path = field.getPath();
					for (int i = 0; i < path.size(); ++i) {
						if (!(bsonValue instanceof BSONObject)) {
							complete = false;
							break;
						}
						bsonValue = ((BSONObject) bsonValue).get((String) path.get(i));
					}
					if (!complete || bsonValue == null) {
						count = 0;
					} else {
						// The target collection is looked up again for each field. Each update
						// matches on _id alone, without upsert or multi, and waits for
						// acknowledgement.
						DBCollection targetCollObj = ((MongoClient) targetConn.getClient()).getDB(targetDb).getCollection(targetCollection);
						WriteResult result = targetCollObj.update(new BasicDBObject("_id", id), new BasicDBObject("$set",
							new BasicDBObject(field.getPathPrefix(), bsonValue)), false, false, WriteConcern.ACKNOWLEDGED);
						count = result.getN();
					}
				}
		}
	}

package t3.utils.docsview.livecursor;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;
import com.mongodb.WriteConcern;
import com.mongodb.WriteResult;

import app.utils.connman.Connection3;

class DeleteDocumentTask extends WritableOperation {
		DocsViewControllerMongo operations;
		Connection3 connection;
		String dbName;
		String collectionName;
		BasicDBObject filter;

		DeleteDocumentTask(DocsViewControllerMongo operations, Connection3 sourceConn, String sourceDb, String sourceCollection, BasicDBObject filter) {
			super(operations);
			this.operations = operations;
			this.connection = sourceConn;
			this.dbName = sourceDb;
			this.collectionName = sourceCollection;
			this.filter = filter;
		}

		@Override
		public void execute() {
			DBCollection collection = ((MongoClient) this.connection.getClient()).getDB(this.dbName).getCollection(this.collectionName);
			WriteResult result = collection.remove(filter, WriteConcern.ACKNOWLEDGED);
			count = result.getN();
			// Zero removals counts as an error. count is already 0 when the IllegalStateException
			// is thrown, so callers get the exception instead of a quiet no-op.
			if (count < 1)
				throw new IllegalStateException("No document deleted");
		}
	}

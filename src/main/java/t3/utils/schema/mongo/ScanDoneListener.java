/*
 * Ends a one-shot schema scan by merging every retrieved document into one schema document, naming
 * it after the database and collection, and handing it to the ScanListener. Completion, stop and
 * error all take this path, so a stopped or failed scan still delivers whatever documents the
 * result holds, flagged as cancelled.
 */
package t3.utils.schema.mongo;

import app.utils.QueryResult;
import app.utils.document.Document2;
import t3.utils.doctree.Database;
import t3.utils.doctree.ScanListener;
import t3.utils.retrieve.RetrieverListener;

class ScanDoneListener implements RetrieverListener {
	final boolean partial;
	final String dbName, collectionName;
	final ScanListener callback;
	final MongoSchemaScanner owner;

	ScanDoneListener(MongoSchemaScanner owner, boolean partial, String dbName, String collectionName, ScanListener callback) {
		this.owner = owner;
		this.partial = partial;
		this.dbName = dbName;
		this.collectionName = collectionName;
		this.callback = callback;
	}

	@Override public void onCompleted(QueryResult result) { finish(result, false); }
	@Override public void onStopped(QueryResult result) { finish(result, true); }
	@Override public void onError(QueryResult result, Throwable error, boolean stopped) { finish(result, true); }
	private void finish(QueryResult result, boolean cancel) {
		owner.done = true;
		Document2 doc = Database.merge(result.getDocuments().getDocuments(), partial);

		// For example, database shop and collection orders give the name shop.orders.
		doc.setName(dbName + "." + collectionName);
		callback.schemaScanDone(doc, cancel);
	}
}

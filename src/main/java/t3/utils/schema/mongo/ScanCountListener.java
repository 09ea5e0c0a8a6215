/*
 * Ends a live scan: every outcome marks the owning scanner done. Only a normal completion reports
 * the callback as not cancelled; stops and errors report it cancelled. The query result and the
 * error are not read.
 */
package t3.utils.schema.mongo;

import app.utils.QueryResult;
import t3.utils.doctree.ScanCallback;
import t3.utils.retrieve.RetrieverListener;

class ScanCountListener implements RetrieverListener {
	final ScanCallback callback;
	final MongoSchemaScanner owner;
	
	ScanCountListener(MongoSchemaScanner owner, ScanCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

    @Override public void onCompleted(QueryResult result) { finish(result, false); }
	@Override public void onStopped(QueryResult result) { finish(result, true); }
	@Override public void onError(QueryResult result, Throwable error, boolean stopped) { finish(result, true); }
	private void finish(QueryResult result, boolean cancel) {
		owner.done = true;
		callback.setCancelled(cancel);
	}
}

/*
 * Starts schema scans of one collection on a new named thread. A one-shot sample hands its merged
 * result to a ScanListener, while a live scan updates a ScanCallback as documents arrive. Both
 * read in descending _id order and clear the inherited done flag, which the listeners set again
 * when retrieval ends.
 */
package t3.utils.schema.mongo;

import com.mongodb.BasicDBObject;

import java.util.Collection;

import app.utils.NamedThread;
import app.utils.connman.Connection3;
import app.utils.document.Document2;
import t3.utils.doctree.Database;
import t3.utils.doctree.ScanCallback;
import t3.utils.doctree.ScanListener;
import t3.utils.codec.QueryDetails;
import t3.utils.retrieve.DocumentRetriever;

/** Scans MongoDB collections on a background thread to build their schema */
public class MongoSchemaScanner extends Database {

	protected Thread scanThread = null;
	protected DocumentRetriever scanner = null;

	@Override
	public void startScanWith(Connection3 conn, String schema, String table, int schemaSize, boolean mergeNested, ScanListener listener) {

		if(conn == null) {
			return;
		}

		done = false;
		BasicDBObject sort = new BasicDBObject("_id", -1);

		QueryDetails q = new QueryDetails(schema, table, null, null, sort, 0, schemaSize);
		scanner = new DocumentRetriever(conn, q, new ScanDoneListener(this, mergeNested, schema, table, listener), false);
		scanThread = new NamedThread(scanner, "SchemaScannerMongoDB::readAndScanDocuments");
		scanThread.start();
	}

	/**
	 * dbSchema is passed as the documents merged before querying, and countBeforeUpdate as the
	 * number of documents read before the callback is waited on.
	 */
	@Override public void startScan(Connection3 conn, String schema, String table, boolean mergeNested, ScanCallback callback, Collection dbSchema, int countBeforeUpdate) {

		done = false;
		Document2 live = new Document2();

		BasicDBObject sort = new BasicDBObject("_id", -1);

		QueryDetails q = new QueryDetails(schema, table, null, null, sort, 0, 0);

		scanner = new LiveDocumentRetriever(this, conn, q, new ScanCountListener(this, callback), false, callback, live, mergeNested, dbSchema, countBeforeUpdate);

		scanner.setIncludeId(false);
		scanThread = new NamedThread(scanner, "SchemaScannerMongoDB::LiveReadAndScanDocuments");
		scanThread.start();
	}

	/**
	 * Each start replaces scanThread and scanner, so cancel reaches only the most recent scan. It
	 * interrupts the thread before calling the retriever's own cancel.
	 */
	@Override
	public void cancel() {
		if(scanThread != null)
			try { scanThread.interrupt(); } catch(Exception e) {}
		
		if(scanner != null)
			scanner.cancel();
	}
}

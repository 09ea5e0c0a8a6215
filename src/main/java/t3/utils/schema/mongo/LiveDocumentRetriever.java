/*
 * Streams query results into one accumulated schema document and passes the running schema to a
 * ScanCallback after each merge. run merges any supplied extra documents first and then decides
 * whether to query at all. processDocument merges each retrieved document, and shouldStop decides
 * when to wait on the callback. Every merge and onSchema call holds the lock of
 * callback.getResult().
 */
package t3.utils.schema.mongo;

import com.mongodb.DBObject;

import java.util.Collection;

import org.pmw.tinylog.Logger;

import app.utils.connman.Connection3;
import app.utils.document.Document2;
import t3.utils.doctree.Database;
import t3.utils.doctree.ScanCallback;
import t3.utils.codec.DocumentConverter;
import t3.utils.codec.QueryDetails;
import t3.utils.retrieve.DocumentRetriever;
import t3.utils.retrieve.RetrieverListener;

class LiveDocumentRetriever extends DocumentRetriever {
	final ScanCallback callback;
	final Document2 document;
	final boolean partial;
	final Collection extraDocuments;
	final int maxSkips;
	int skipCount = 0;
	final MongoSchemaScanner owner;

	LiveDocumentRetriever(MongoSchemaScanner owner, Connection3 connection, QueryDetails query, RetrieverListener listener, boolean includeId, ScanCallback callback, Document2 document, boolean partial, Collection extraDocuments, int maxSkips) {
		super(connection, query, listener, includeId);
		this.owner = owner;
		this.callback = callback;
		this.document = document;
		this.partial = partial;
		this.extraDocuments = extraDocuments;
		this.maxSkips = maxSkips;
	}
	
	@Override protected void processDocument(Document2 document, DBObject dbo) {
		
		// The parameter shadows the field, so this.document is the accumulated schema. A null
		// parsed document is rebuilt from the raw DBObject before it is merged.
		if(document == null)
			document = DocumentConverter.parseDocument(dbo, "");
		synchronized(callback.getResult()) {
			if(document != null)
				Database.mergeInto(this.document, document, partial);

			callback.onSchema(this.document);
		}
		super.processDocument(document, dbo);
	}
	
 	@Override protected boolean shouldStop() throws InterruptedException {
		// while skips remain, only the base stop condition is checked
		if(skipCount > 0) {
			skipCount--;
			return super.shouldStop();
		} else {
			// awaitCompletion is called only when the base condition does not stop. Example: with
			// maxSkips 3 and an unmodified document, the first three calls only decrement, and the
			// fourth consults the callback.
			return super.shouldStop() || callback.awaitCompletion();
		}
	}

	@Override public void run() {
		callback.setPaused(true);
		try {
			if(extraDocuments != null && extraDocuments.size() > 0) {
				synchronized(callback.getResult()) {
					for(Object d : extraDocuments) {
						Database.mergeInto(document, (Document2)d, partial);
					}
					callback.onSchema(document);
				}
			}
		
			if(!document.isModified())
				skipCount = maxSkips;

			// When skipCount is zero and the callback is not finished, no query runs and the
			// callback is only marked not cancelled.
			if(skipCount > 0 || callback.isFinished()) {
				super.run();
			} else {
				callback.setCancelled(false);
			}
		} catch(Throwable t) {
			Logger.error(t, "Problem with DocumentRetriever");
		}
		callback.setPaused(false);
	}
	
}

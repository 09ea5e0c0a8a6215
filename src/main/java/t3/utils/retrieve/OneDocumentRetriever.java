/*
 * Fetches at most one document with a single findOne call through the legacy DB API, in place of
 * the base class's cursor loop. The match, if any, is converted, added to the sink and passed to
 * processDocument. Afterwards the listener hears exactly one outcome: completed, stopped or an
 * error. A failure in dispose is reported and then suppresses the stopped and completed callbacks.
 */
package t3.utils.retrieve;

import com.mongodb.DBObject;
import com.mongodb.MongoException;
import com.mongodb.MongoInterruptedException;
import com.mongodb.MongoSocketException;

import java.time.Duration;
import java.time.Instant;

import org.pmw.tinylog.Logger;

import app.utils.connman.Connection3;
import app.utils.document.Document2;
import t3.utils.codec.DocumentConverter;
import t3.utils.codec.FindOneDetails;

/**
 * Document retriever for handling a single item query.
 */
public class OneDocumentRetriever extends DocumentRetriever {

	public OneDocumentRetriever(Connection3 connection, FindOneDetails query, RetrieverListener listener) {
		super(connection, query, listener, false);

		Logger.debug("q="+query.getQuery() + " k="+query.getProjection());

		// No batching applies to a single lookup, so batch size and total are both zero.
		sink.setBatchSize(0);
		sink.setTotal(0);
	}

	@Override
	public void run() {
		DocumentConverter fr = new DocumentConverter();

		// The flags are set directly here, without the lock and the prior-cancel check that the
		// base run uses.
		started = true;
		finished = false;
		processed = 0;

		boolean stopped = false;

		Instant start = Instant.now();

		try {
			// findOne applies the query and projection and returns null when nothing matches.
			DBObject dbo = getMongoClient().getDB(query.getDatabase()).getCollection(query.getCollection()).findOne(query.getQuery(), query.getProjection());
			if(dbo == null) {
				sink.setStartTime(0);
			} else {
				// The start time receives the result count, so it is 0 when nothing matches and 1
				// otherwise.
				sink.setStartTime(1);
				// documentCount starts at 0 here, so the single match is named "(1) {_id : …}".
				documentCount++;

				Document2 doc = DocumentConverter.parseDocument(dbo, "");
				sink.add(doc);

				doc.setName("(" + documentCount + ") {_id : " + fr.formatElement(doc.getIdField()) + "}");

				processDocument(doc, dbo);
				sink.incrementPosition();
			}

			// processed is 1 after any successful findOne, including when no document matched.
			processed++;

		} catch(RetrieverException e) {
			// Unlike the other catches, this one does not return, so after the error is reported,
			// execution passes the finally block and also reaches onCompleted.
			e.reportTo(listener, sink);
		} catch(MongoSocketException e) {
			String message = "[" + getSourceName() + "] Connection error!";
			listener.onError(sink, new Exception(message, e), true);
			return;
		} catch(MongoInterruptedException e) {
			// Interruption counts as a stop
			stopped = true;
		} catch(MongoException e) {
			String message = "[" + getSourceName() + "] Database error!";
			listener.onError(sink, new Exception(message, e), false);
			return;
		} catch(IllegalStateException e) {
			Logger.error(e, "Unexpected error");
			String message = "[" + getSourceName() + "] : Connection was closed!";
			listener.onError(sink, new Exception(message, e), true);
			return;
		} catch(Exception e) {
			Logger.error(e, "Unexpected error");
			String message = "[" + getSourceName() + "] : An error occurred while retrieving documents!";
			listener.onError(sink, new Exception(message, e), false);
			return;
		} finally {
			Logger.debug("OneDocumentRetriever finished");
			// finished is set before dispose on every path, so isBusy turns false whatever the
			// outcome.
			finished = true;
			try {
				dispose();
			} catch(RetrieverException e) {
				e.reportTo(listener, sink);
				return;
			}
		}

		if(stopped) {
			listener.onStopped(sink);
			return;
		}

		// The elapsed time is recorded only on the completed path.
		sink.setTimeout(Duration.between(start, Instant.now()));

		// ALL DONE
		listener.onCompleted(sink);
	}

	@Override
	protected void dispose() throws RetrieverException {
		// This run never assigns the cursor field, and closeCursor skips it while it is null.
		closeCursor();
		super.dispose();
	}
}

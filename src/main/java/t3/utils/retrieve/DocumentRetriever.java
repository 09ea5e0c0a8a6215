package t3.utils.retrieve;

import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoException;
import com.mongodb.MongoInterruptedException;
import com.mongodb.MongoSocketException;

import java.time.Duration;
import java.time.Instant;

import org.pmw.tinylog.Logger;

import app.utils.QueryResult;
import app.utils.connman.Connection3;
import app.utils.docsview.TaskProgress;
import app.utils.document.Document2;
import t3.utils.codec.DocumentConverter;
import t3.utils.codec.QueryDetails;
import t3.utils.codec.QueryDetailsWrapper;

/**
 * Reads a query's cursor on the thread that calls run, fills the sink, and reports the result to
 * the listener exactly once through completed, stopped or error.
 */
public class DocumentRetriever implements Runnable, TaskProgress {

	protected final Connection3 connection;
	protected final QueryDetails query;
	protected int documentCount = 0;

	/**
	 * Wrapper providing access to the MongoDB query result.
	 */
	protected QueryResult sink;
	protected RetrieverListener listener;

	protected volatile long total = 0;
	protected volatile long processed = 0;

	protected DBCursor cursor = null;

	protected volatile boolean started = false;
	protected volatile boolean finished = false;

	protected boolean includeId = true;
	protected boolean buildDocuments = true;
	protected boolean noCursorTimeout;

	protected boolean countTotal = false;

	protected DocumentConverter formatter = new DocumentConverter();

	public DocumentRetriever(Connection3 connection, QueryDetails query, RetrieverListener listener, boolean noCursorTimeout) {
		this.connection = connection;
		this.query = query;
		this.listener = listener;
		this.noCursorTimeout = noCursorTimeout;

		this.sink = new QueryDetailsWrapper(query);
	}

	public void setListener(RetrieverListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns a sink for the queried instances.
	 *
	 * @return A sink for the queried instances.
	 */
	public QueryResult getSink() {
		return sink;
	}

	protected MongoClient getMongoClient() {
		return (MongoClient)connection.getClient();
	}

	protected String getSourceName() {
		return query.getDatabase() + "." + query.getCollection() + "@" + connection.describe();
	}

	@Override
	public void run() {
		boolean stopped = false;

		synchronized (this) {
			// A cancel that came first has disposed and reported the stop already; what the job
			// opened since (its file) is closed here.
			if (finished && !started) {
				disposeQuietly();
				return;
			}
			this.started = true;
			this.finished = false;
		}
		this.processed = 0;

		Instant start = Instant.now();

		try {
			cursor = query.openCursor(connection);

			// SAVE EXPECTED TOTAL
			int limit = cursor.getLimit();

			// A positive cursor limit is used as the expected total; without one the total is a
			// count only when countTotal is set, and -2 otherwise.
			if(limit > 0) {
				total = limit;
			} else {
				if (countTotal) {
					total = cursor.count();
				} else {
					total = -2;
				}
			}

			// APPLY CURSOR OPTIONS
			if(noCursorTimeout) {
				Logger.debug("Adding cursor options: noCursorTimeout");

				// Save current cursor options in case of fallback requirement
				int options = cursor.getOptions();

				// Testing cursor to make sure it doesn't fail on setting this option (16 = no cursor timeout)
				cursor.addOption(16);
				// The option is checked by calling hasNext right away; if that fails, the earlier
				// options are put back so the query still runs without it.
				try {
					cursor.hasNext();
				} catch(Exception e) {
					Logger.warn(e, "Not using option 'noCursorTimeout' since not supported for current query.");
					cursor.resetOptions();
					cursor.setOptions(options);
				}
			}

			sink.setCursor(cursor);

			// RETRIEVE ALL MATCHES
			while(true) {
				// Interruption or cancellation counts as a stop
				if(Thread.currentThread().isInterrupted() || finished) {
					stopped = true;
					break;
				}

				if(!cursor.hasNext()) {
					// On exhaustion the cursor is closed and taken off the sink so nothing reads
					// it again.
					closeCursor();
					sink.setCursor(null);
					sink.setExhausted(true);
					break;
				}

				// Also react to external stop criteria
				if(shouldStop()) {
					if(!cursor.hasNext()) {
						closeCursor();
						sink.setCursor(null);
					}
					break;
				}

				// RESULT CONVERSION
				DBObject dbo = cursor.next();
				sink.incrementRemaining();
				documentCount++;

				Document2 doc = null;

				if(buildDocuments) {
					doc = DocumentConverter.parseDocument(dbo, "");
					// The document is built even when it is not added, because processDocument and
					// the name still use it.
					if(includeId) {
						sink.add(doc);
					}

					// The name shows the running count; for example with a start count of 20 the
					// first document read is named "(21) ...".
					doc.setName("(" + documentCount + ") {_id : " + formatter.formatElement(doc.getIdField()) + "}");
				}

				processDocument(doc, dbo);

				sink.incrementPosition();
				processed++;
			}

			// Called only when the loop ends normally or by a stop, not after an exception.
			onBatch();

		} catch(RetrieverException e) {
			// A RetrieverException is reported and, like the other errors, returns, so after
			// dispose no stopped or completed call follows it.
			e.reportTo(listener, sink);
			return;
		} catch(MongoSocketException e) {
			String message = "[" + getSourceName() + "] Connection error!";
			// The last argument tells the listener whether a fallback may be tried; connection
			// errors pass true, database errors false.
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
			// Runs on every path, errors included, so the sink always records how many documents
			// were processed.
			sink.setStartTime((int)processed);

			Logger.debug("DocumentRetriever finished");
			finished = true;
			try {
				// A failure in dispose is reported and ends the run, so no stopped or completed
				// call follows it.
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

		sink.setTimeout(Duration.between(start, Instant.now()));

		// ALL DONE
		completed();
	}

	protected boolean shouldStop() throws InterruptedException {
		return false;
	}

	public void setIncludeId(boolean flag) {
		includeId = flag;
	}

	protected void closeCursor() {
		if(cursor != null) {
			try {
				Logger.debug("Closing " + cursor + " from DocumentRetriever");
				cursor.close();
			} catch(Exception e) {
			} finally {
				cursor = null;
			}
		}
	}

	protected void completed() {
		listener.onCompleted(sink);
	}

	protected void processDocument(Document2 doc, DBObject dbo) throws RetrieverException {}

	protected void onBatch() throws RetrieverException {}

	protected void dispose() throws RetrieverException {}

	protected final void disposeQuietly() {
		try {
			dispose();
		} catch(RetrieverException e) {
			Logger.warn(e);
		}
	}

	@Override
	public boolean hasStarted() {
		return started;
	}

	@Override
	public boolean isBusy() {
		return !finished;
	}

	/**
	 * The operations view cancels the job's future first, and the pool never runs a job it had not
	 * started: such a job is disposed (its cursor, a connection it owns) and its stop reported here.
	 */
	@Override
	public synchronized void cancel() {
		if (!started && !finished) {
			disposeQuietly();
			listener.onStopped(sink);
		}
		finished = true;
	}

	@Override
	public long getProgressCurrent() {
		// Current and total are swapped here: this returns the expected total, and
		// getProgressTotal returns the processed count.
		return total;
	}

	@Override
	public long getProgressTotal() {
		return processed;
	}
}

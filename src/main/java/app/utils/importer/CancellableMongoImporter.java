package app.utils.importer;

import java.io.IOException;

import app.utils.QueryResult;
import t3.utils.codec.QueryDetailsWrapper;
import t3.utils.retrieve.RetrieverListener;
import app.utils.connman.Connection3;
import app.utils.docsview.TaskProgress;
import app.utils.document.Document2;
import t3.utils.export2.InsertionMode;
import t3.utils.export2.TextSource;
import t3.utils.export.conflict.CsvFormat;

/**
 * Adds cancellation and progress reporting to the CSV import. A running import notices a cancel
 * when the next document is about to be written.
 */
public class CancellableMongoImporter extends MongoDocumentImporter implements Runnable, TaskProgress {
	private boolean cancel = false;
	private QueryResult progress = new QueryDetailsWrapper(null);
	private boolean started, finished;
	private long documentCount = 0;
	private RetrieverListener listener;
		
	public CancellableMongoImporter(TextSource source, CsvFormat format,
			Connection3 connectionProvider, String databaseName,
			String collectionName, InsertionMode duplicateMode) throws IOException {
		super(source, format, connectionProvider, databaseName, collectionName,
				duplicateMode);
	}
	
	public void setListener(RetrieverListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean hasStarted() {
		return this.started;
	}

	@Override
	public boolean isBusy() {
		// Busy until run has ended; a job still waiting in the pool counts as busy.
		return !this.finished;
	}
	
	/**
	 * The operations view cancels the job's future first, and the pool never runs a job it had not
	 * started: the stop of such a job is reported here.
	 */
	@Override
	public synchronized void cancel() {
		if (!started && !finished) {
			listener.onStopped(progress);
		}
		this.cancel = true;
	}
	
	@Override
	public long getProgressCurrent() {
		// Current progress reports the source size and total reports the read position, the
		// reverse of what the method names suggest.
		return sourceSize;
	}
	
	@Override
	public long getProgressTotal() {
		return getOffset();
	}
	
	@Override
	public void run() {
		synchronized (this) {
			// A cancel that came first has reported the stop already.
			if (cancel) {
				return;
			}
			this.started = true;
			this.finished = false;
		}
		try {
			super.run();
			progress.setPosition((int)documentCount);
			// listener is dereferenced here without a null check, unlike in the generic catch
			// below.
			listener.onCompleted(progress);
		}
		catch (InterruptedException e) {
			// A cancel ends as a stop, whether the next document saw it or the interrupt of the
			// operations view's Cancel stopped a write.
			if (cancel) {
				listener.onStopped(progress);
			} else {
				listener.onError(progress, e, false);
			}

		}
		catch (Exception e) {
			if (this.listener != null) {
				listener.onError(progress, e, false);
			}
		}
		finally {
			this.finished = true;
			this.started = false;
		}
	}

	@Override
	protected void onDocument(Document2 document) throws InterruptedException {
		if (!cancel) {
			super.onDocument(document);
			// Counts only documents whose write returned normally; this count becomes the
			// completion position.
			documentCount++;
		}
		else {
			throw new InterruptedException("Import has been cancelled");
		}
	}
}

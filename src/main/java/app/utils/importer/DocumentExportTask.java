/*
 * Exports a list of documents into a target collection using the CollectionExporter machinery, and
 * can then continue with the documents left in an open cursor. run() connects to the target and
 * converts each Document2 to a DBObject. It passes both forms to processDocument, then drains the
 * cursor the same way and calls onBatch once at the end. A Throwable other than RetrieverException
 * is reported through onError and ends run without onStopped or onCompleted. After a
 * RetrieverException is reported, run still goes on to one of those two.
 */
package app.utils.importer;

import com.mongodb.Cursor;
import com.mongodb.DBObject;

import java.util.Collection;

import org.pmw.tinylog.Logger;

import app.utils.connman.Connection3;
import app.utils.connman.ConnectionManager2;
import app.utils.document.Document2;
import t3.utils.export2.InsertionMode;
import t3.utils.codec.DocumentConverter;
import t3.utils.codec.QueryDetails;
import t3.utils.retrieve.RetrieverException;
import t3.utils.retrieve.RetrieverListener;

public class DocumentExportTask extends CollectionExporter {

    protected Collection documents;
    protected final Cursor cursor2;

    // specific case - list received
    public DocumentExportTask(Collection documents, Connection3 sourceSpec, String database,
            String targetCollection, boolean haltOnError, InsertionMode duplicateHandling,
            ConnectionManager2 connectionManager, RetrieverListener listener) {

        // The superclass gets no cursor and no query, because records come from documents and
        // cursor2 instead, which run() reads itself.
        super(null, /* cursor */
                (QueryDetails) null, /* query options */
                false, /* show query */
                sourceSpec, /* source specks */
                database, targetCollection, haltOnError, duplicateHandling, connectionManager, listener);

        this.documents = documents;
        this.cursor2 = null;
    }

    // specific case - cursor or list received
    public DocumentExportTask(Collection documents, Cursor cursor2, Connection3 sourceSpec, String database,
            String targetCollection, boolean haltOnError, InsertionMode duplicateHandling,
            ConnectionManager2 connectionManager, RetrieverListener listener) {

        super(null, /* cursor */
                (QueryDetails) null, /* query options */
                false, /* show query */
                sourceSpec, /* source specks */
                database, targetCollection, haltOnError, duplicateHandling, connectionManager, listener);

        this.documents = documents;
        this.cursor2 = cursor2;
    }

    @Override
    public void run() {

        started = true;
        finished = false;

        boolean cancelled = false;

        // On a failed connection run returns before any export: it marks the task finished and
        // releases resources, and no listener callback is made here.
        if (!this.connectToTarget()) {

            finished = true;
            this.disposeQuietly();

            return;
        }

        // total is a document count only in the list case; with a cursor the remaining size is not
        // counted and a fixed negative value is stored instead.
        if (cursor2 == null) {

            total = documents.size();
        } else {

            total = -2;
        }

        try {

            // The list is exported before the cursor; the unchecked cast means an element that is
            // not a Document2 fails with ClassCastException, which the Throwable handler catches.
            for (Document2 doc : (Collection<Document2>) documents) {

                // finished doubles as a stop request: if it is set from outside while the loop
                // runs, the export ends as stopped and onStopped is called.
                if (Thread.currentThread().isInterrupted() || finished) {

                    cancelled = true;
                    break;
                }

                this.processDocument(doc, DocumentConverter.toDbObject(doc));
                processed++;

                sink.incrementPosition();
            }

            // The cursor is drained only when the list pass ended without a stop; each DBObject is
            // parsed into a Document2, so processDocument again gets both forms.
            if (!cancelled && !finished && cursor2 != null) {

                DBObject dbo;

                while (cursor2.hasNext()) {

                    if (Thread.currentThread().isInterrupted() || finished) {

                        cancelled = true;
                        break;
                    }

                    dbo = cursor2.next();

                    this.processDocument(DocumentConverter.parseDocument(dbo, ""), dbo);
                    processed++;

                    sink.incrementPosition();
                }
            }

            // onBatch runs once after both passes, also after a stop, but an exception skips it.
            this.onBatch();

        } catch (RetrieverException e) {

            // shared error handling
            e.reportTo(listener, sink);

        } catch (Throwable fatal) {

            // The return skips onStopped and onCompleted, but the finally block still marks the
            // task finished and disposes it.
            Logger.info(fatal);

            listener.onError(sink, new Exception("Couldn't export selected documents to collection", fatal), false);

            return;

        } finally {

            // Runs on every path, including the return above, so the cursor and target are
            // released even after a failure; a RetrieverException from dispose is reported, not
            // thrown.
            finished = true;

            try {

                this.dispose();
            } catch (RetrieverException e) {

                // shared error handling
                e.reportTo(listener, sink);
            }
        }

        if (cancelled) {

            listener.onStopped(sink);
        } else {

            listener.onCompleted(sink);
        }
    }

    @Override
    protected void dispose() {

        // The cursor is closed first, then superclass disposal runs, so one dispose call releases
        // both.
        this.closeCursor2();
        super.dispose();
    }

    /**
     * A close failure is logged as a warning and not rethrown, so dispose() still reaches
     * super.dispose().
     */
    private void closeCursor2() {

        if (cursor2 != null) {

            try {

                Logger.debug("Closing export cursor");
                cursor2.close();
            } catch (Exception e) {

                Logger.warn(e);
            }
        }
    }
}

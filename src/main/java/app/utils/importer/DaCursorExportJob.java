/*
 * Copies documents to the clipboard as JSON, reading the given collection and then draining an
 * optional cursor, with progress counted on the inherited sink. run drives the whole job: it sets
 * the total, runs both read phases, disposes and makes one final listener call. An interrupt or a
 * set finished flag turns the ending into onStopped, and errors are reported through the listener
 * as they happen. dispose closes the cursor ahead of the parent's own cleanup.
 */
package app.utils.importer;

import com.mongodb.Cursor;

import java.util.Collection;

import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import t3.utils.codec.DocumentConverter;
import t3.utils.codec.QueryDetails;
import t3.utils.retrieve.RetrieverException;
import t3.utils.retrieve.RetrieverListener;
import app.utils.document.Document2;
import t3.utils.export2.DataFormat;
import t3.utils.export.conflict.JsonFormat;

/**
 * Clipboard export in DataFormat with JsonFormat: the collection first, then the rest of cursor5.
 */
public class DaCursorExportJob extends ClipboardJsonExporter {

    protected Collection<Document2> documents;
    protected final Cursor cursor5;

    public DaCursorExportJob(Collection<Document2> documents, Cursor cursor5, DataFormat daFormat, JsonFormat format, Shell dialogShell, RetrieverListener listener){

        // The parent gets no query. Documents come only from the collection and cursor passed
        // here.
        super(null, (QueryDetails) null, false, daFormat, format, dialogShell, listener);

        this.cursor5 = cursor5;
        this.documents = documents;
    }

    @Override
    public void run() {

        this.started = true;
        this.finished = false;
        boolean stopped = false;

        // processed is zeroed at the start of each run, so the count covers both phases together.
        this.processed = 0;

        if(cursor5 == null) {
            this.total = this.documents.size();

        }else{
            // total is unknown while reading from a cursor
            this.total = -2;
        }

        // documents is iterated even when a cursor is given, so it must not be null.
        for (Document2 document : documents) {

            // This is checked before each document. Setting stopped here later selects onStopped
            // over completed().
            if(Thread.currentThread().isInterrupted() || this.finished){
                stopped = true;
                break;
            }

            try {
                //this may throw RetrieverException
                this.processDocument(document, null);
            } catch (RetrieverException e) {
                e.reportTo(this.listener, this.sink);
                // Setting finished skips the cursor phase but leaves stopped false, so after the
                // error is reported the run still ends with completed().
                this.finished = true;
                break;
            } catch (RuntimeException e) {
                Logger.warn(e);
                // Any other runtime failure is logged, passed to onError and treated like a
                // retriever error.
                this.listener.onError(this.sink, e, false);
                this.finished = true;
                break;
            }
            this.processed++;
            this.sink.incrementPosition();
        }

        // The cursor is read only if the collection was processed to its end with no interrupt or
        // error.
        if(!stopped && !this.finished && this.cursor5 != null) {
            Document2 document;

            try {
                while (this.cursor5.hasNext()) {

                    if(Thread.currentThread().isInterrupted() || this.finished){
                        stopped = true;
                        break;
                    }

                    // Each raw cursor entry is parsed into a Document2, so both phases share the
                    // same processDocument path.
                    document = DocumentConverter.parseDocument(this.cursor5.next(), "");

                    try{
                        this.processDocument(document, null);

                    }catch (RetrieverException e){
                        e.reportTo(this.listener, this.sink);
                        // This break changes neither finished nor stopped, so the run continues to
                        // dispose and completed().
                        break;
                    }

                    this.processed++;
                    this.sink.incrementPosition();
                }

            }catch (Throwable e){
                // Failures in hasNext, next or parsing end the cursor phase here, after they are
                // logged and reported.
                Logger.warn(e);
                this.listener.onError(this.sink, e, false);
            }
        }

        this.finished = true;

        try {
            this.dispose();
        } catch (RetrieverException e) {
            e.reportTo(this.listener, this.sink);
            // When dispose fails, the error is reported and neither onStopped nor completed() is
            // called.
            return;
        }

        if(stopped){
            this.listener.onStopped(this.sink);

        }else{
            this.completed();
        }
    }

    @Override
    protected void dispose(){

        // closeCursor5 logs and swallows close errors, so super.dispose still runs when closing
        // the cursor throws an exception.
        this.closeCursor5();
        super.dispose();
    }

    private void closeCursor5(){

        if(this.cursor5 != null){

            try {
                Logger.debug("Closing export cursor");
                this.cursor5.close();

            } catch (Exception e) {
                //ignore
                Logger.warn(e);
            }
        }
    }
}

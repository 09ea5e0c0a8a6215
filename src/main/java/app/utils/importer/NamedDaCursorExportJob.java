/*
 * Writes documents to a named file as JSON through FileExporter. run opens the writer before
 * anything else, then sets the total and processes the collection and the optional cursor in
 * order. Last, it disposes and reports stopped or completed straight to the listener. dispose
 * releases the cursor and then the parent's resources.
 */
package app.utils.importer;

import com.mongodb.Cursor;

import java.util.Collection;

import org.pmw.tinylog.Logger;

import t3.utils.codec.DocumentConverter;
import t3.utils.codec.QueryDetails;
import t3.utils.retrieve.RetrieverException;
import t3.utils.retrieve.RetrieverListener;
import app.utils.document.Document2;
import t3.utils.export2.DataFormat;
import t3.utils.export.conflict.JsonFormat;

/**
 * File export in DataFormat with JsonFormat: the collection first, then the rest of cursor6.
 */
public class NamedDaCursorExportJob extends FileExporter {

    protected final Collection<Document2> documents;
    protected final Cursor cursor6;

    public NamedDaCursorExportJob(Collection<Document2> documents, Cursor cursor6, String fileName, DataFormat daFormat, JsonFormat format, RetrieverListener listener){

        super(null, (QueryDetails) null, false, fileName, daFormat, format, listener);

        this.documents = documents;
        this.cursor6 = cursor6;
    }

    @Override
    public void run() {

        this.started = true;
        this.finished = false;
        boolean stopped = false;

        // The writer is opened before the total is set, so a failed open returns with total
        // untouched and with no onStopped or onCompleted call.
        if(!this.openWriter()){
            this.finished = true;
            this.disposeQuietly();
            return;
        }

        if(this.cursor6 == null) {
            this.total = this.documents.size();

        }else{
            // total is unknown while reading from a cursor
            this.total = -2;
        }

        // documents is iterated even when cursor6 is set, so it must not be null.
        for (Document2 document : this.documents) {

            if(Thread.currentThread().isInterrupted() || this.finished){
                stopped = true;
                break;
            }

            try {
                //this may throw RetrieverException
                this.processDocument(document, null);
            } catch (RetrieverException e) {
                e.reportTo(this.listener, this.sink);
                // finished skips the cursor phase while stopped stays false, so onCompleted is
                // still called after dispose.
                this.finished = true;
                break;
            }
            this.processed++;
            this.sink.incrementPosition();
        }

        // The cursor is read only if the collection phase ended without an interrupt or error.
        if(!stopped && !this.finished && this.cursor6 != null) {

            try {
                while (this.cursor6.hasNext()) {

                    if(Thread.currentThread().isInterrupted() || this.finished){
                        stopped = true;
                        break;
                    }

                    Document2 document = DocumentConverter.parseDocument(this.cursor6.next(), "");

                    // A failure here skips the counters for this document and leaves the loop
                    // through the catches below.
                    this.processDocument(document, null);
                    this.processed++;
                    this.sink.incrementPosition();
                }

            } catch (RetrieverException e) {
                e.reportTo(this.listener, this.sink);

            } catch (Throwable e) {
                // Other failures are logged at debug level only, passed to onError and mark the
                // job finished. Because stopped stays false, the listener still gets onCompleted.
                Logger.debug(e);
                this.listener.onError(this.sink, e, false);
                this.finished = true;
            }


        }

        this.finished = true;

        try {
            this.dispose();
        } catch (RetrieverException e) {
            e.reportTo(this.listener, this.sink);
            // A failed dispose is reported, and the run ends with no further listener call.
            return;
        }

        if(stopped){
            this.listener.onStopped(this.sink);

        }else{
            // The listener is called directly here rather than through the inherited completed().
            this.listener.onCompleted(this.sink);
        }
    }

    @Override
    protected void dispose(){

        // closeCursor6 logs and swallows close errors, so super.dispose runs even when closing the
        // cursor throws an exception.
        this.closeCursor6();
        super.dispose();
    }

    private void closeCursor6(){

        if(this.cursor6 != null){

            try {
                Logger.debug("Closing export cursor");
                this.cursor6.close();

            } catch (Exception e) {
                //ignore
                Logger.warn(e);
            }
        }
    }
}

/*
 * Writes documents to a named file in SQL form through SqlFileExporter, first from a given
 * collection and then from an optional cursor. run resets the sink counters, sets the total and
 * opens the writer. It then processes both sources in order, disposes, and ends with onStopped or
 * completed(). dispose closes the cursor before the parent's own cleanup.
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
import t3.utils.export.conflict.SqlFormat;

public class NamedLegacyCursorExportJob extends SqlFileExporter {

    protected Collection<Document2> documents;
    protected final Cursor cursor8;

    public NamedLegacyCursorExportJob(Collection<Document2> documents, Cursor cursor8, String fileName, SqlFormat csvFormat, RetrieverListener listener){

        super(null, (QueryDetails) null, false, csvFormat, fileName, listener);

        this.documents = documents;
        this.cursor8 = cursor8;
    }

    @Override
    public void run() {

        this.started = true;
        this.finished = false;
        boolean stopped = false;

        this.sink.resetCounters();

        if(cursor8 == null) {
            this.total = this.documents.size();

        }else{
            // total is unknown while reading from a cursor
            this.total = -2;
        }

        // If opening fails, the job is marked finished and cleaned up, and run returns before
        // either read phase and without a final listener call.
        if(!this.openWriter()){
            this.finished = true;
            this.disposeQuietly();
            return;
        }

        // documents is iterated even when cursor8 is set, so it must not be null.
        for (Document2 document : documents) {

            if(Thread.currentThread().isInterrupted() || this.finished){
                stopped = true;
                break;
            }

            try {
                //this may throw RetrieverException
                this.processDocument(document, null);
            } catch (RetrieverException e) {
                e.reportTo(this.listener,this.sink);
                // finished prevents the cursor phase, and with stopped still false the run ends
                // through completed() after reporting the error.
                this.finished = true;
                break;
            }
            this.processed++;
            this.sink.incrementPosition();
        }

        // This phase runs only after a complete, uninterrupted and error-free collection phase.
        if(!stopped && !this.finished && this.cursor8 != null) {

            try {
                while (this.cursor8.hasNext()) {

                    if(Thread.currentThread().isInterrupted() || this.finished){
                        stopped = true;
                        break;
                    }

                    Document2 document = DocumentConverter.parseDocument(this.cursor8.next(), "");

                    // A RetrieverException thrown here ends the while loop through the catch
                    // below.
                    this.processDocument(document, null);
                    this.processed++;
                    this.sink.incrementPosition();
                }

            } catch (RetrieverException e) {
                // This catch is placed before the Throwable catch, which would otherwise make it
                // unreachable, and Java rejects that.
                e.reportTo(this.listener, this.sink);
            } catch (Throwable e) {
                Logger.warn(e);
                // Failures from the cursor, parsing or processing are logged and passed to
                // onError. The run then continues to dispose and completed().
                this.listener.onError(this.sink, e, false);
            }
        }

        this.finished = true;

        try {
            this.dispose();
        } catch (RetrieverException e) {
            e.reportTo(this.listener, this.sink);
            // A failed dispose is reported, and neither onStopped nor completed() is called.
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

        // closeCursor8 logs and swallows close errors, so super.dispose runs even when closing the
        // cursor throws an exception.
        this.closeCursor8();
        super.dispose();
    }

    private void closeCursor8(){

        if(this.cursor8 != null){

            try {
                Logger.debug("Closing export cursor");
                this.cursor8.close();

            } catch (Exception e) {
                //ignore
                Logger.warn(e);
            }
        }
    }
}

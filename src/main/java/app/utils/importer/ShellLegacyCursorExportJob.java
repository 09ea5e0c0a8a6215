/*
 * Copies documents to the clipboard in SQL form through ClipboardSqlExporter, reading a given
 * collection and then an optional cursor. run resets the sink counters, sets the total and opens
 * the writer. It then processes both sources, disposes, and reports stopped or completed() to the
 * listener. dispose closes the cursor before the parent's own cleanup.
 */
package app.utils.importer;

import com.mongodb.Cursor;

import java.util.Collection;

import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import t3.utils.codec.DocumentConverter;
import t3.utils.retrieve.RetrieverException;
import t3.utils.retrieve.RetrieverListener;
import app.utils.document.Document2;
import t3.utils.export.conflict.SqlFormat;

public class ShellLegacyCursorExportJob extends ClipboardSqlExporter {

    protected Collection<Document2> documents;
    protected final Cursor cursor7;

    public ShellLegacyCursorExportJob(Collection<Document2> documents, Cursor cursor7, SqlFormat csvFormat, Shell dialogShell, RetrieverListener listener){

        super(null, null, false, csvFormat, dialogShell, listener);

        this.cursor7 = cursor7;
        this.documents = documents;
    }

    @Override
    public void run() {

        this.started = true;
        this.finished = false;
        boolean stopped = false;

        this.sink.resetCounters();
        // documents.size() is read even when a cursor is given and the total is then overwritten,
        // so documents must not be null.
        this.total = this.documents.size();
        if(this.cursor7 != null) {
            // total is unknown while reading from a cursor
            this.total = -2;
        }

        // The writer is opened before the first document is processed.
        this.openWriter();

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
                // finished skips the cursor phase, and because stopped stays false the run still
                // ends with completed().
                this.finished = true;
                break;
            }
            this.processed++;
            this.sink.incrementPosition();
        }

        // The cursor is read only when the collection phase ended without an interrupt or error.
        if(!stopped && !this.finished && this.cursor7 != null) {

            try {
                while (this.cursor7.hasNext()) {

                    if(Thread.currentThread().isInterrupted() || this.finished){
                        stopped = true;
                        break;
                    }

                    Document2 document = DocumentConverter.parseDocument(this.cursor7.next(), "");

                    // A RetrieverException here ends the while loop through the catch below.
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
                // Cursor, parsing and processing failures are logged and passed to onError. The
                // run still goes on to dispose and completed().
                this.listener.onError(this.sink, e, false);
            }
        }

        this.finished = true;

        try {
            this.dispose();
        } catch (RetrieverException e) {
            e.reportTo(this.listener, this.sink);
            // If dispose fails, the error is reported and no final listener call follows.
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

        // closeCursor7 logs and swallows close errors, so super.dispose runs even when closing the
        // cursor throws an exception.
        this.closeCursor7();
        super.dispose();
    }

    private void closeCursor7(){

        if(this.cursor7 != null){

            try {
                Logger.debug("Closing export cursor");
                this.cursor7.close();

            } catch (Exception e) {
                //ignore
                Logger.warn(e);
            }
        }
    }
}

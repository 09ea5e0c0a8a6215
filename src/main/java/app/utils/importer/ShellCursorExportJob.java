/*
 * Copies documents to the clipboard as CSV through ClipboardExporter, first a given collection and
 * then an optional cursor. run resets the sink counters, sets the total and opens the writer
 * before reading. It then processes both sources in order, disposes, and reports stopped or
 * completed() to the listener. dispose closes the cursor ahead of the parent's cleanup.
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
import t3.utils.export.conflict.CsvFormat;

public class ShellCursorExportJob extends ClipboardExporter {

    protected Collection<Document2> documents;
    protected final Cursor cursor3;

    public ShellCursorExportJob(Collection<Document2> documents, Cursor cursor3, CsvFormat csvFormat, Shell dialogShell, RetrieverListener listener){

        super(null, (QueryDetails) null, false, csvFormat, dialogShell, listener);

        this.cursor3 = cursor3;
        this.documents = documents;
    }

    @Override
    public void run() {

        this.started = true;
        this.finished = false;
        boolean stopped = false;

        this.sink.resetCounters();
        // The collection size is read first and then replaced when a cursor is present, so
        // documents must be non-null in either case.
        this.total = this.documents.size();
        if(this.cursor3 != null) {
            // total is unknown while reading from a cursor
            this.total = -2;
        }

        // The writer is opened with the parent's CSV format before any document is written.
        this.openWriter(buildCsvFormat());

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
                // finished keeps the cursor from being read. With stopped still false, the run
                // ends through completed() after the error is reported.
                this.finished = true;
                break;
            }
            this.processed++;
            this.sink.incrementPosition();
        }

        // The cursor phase runs only if the collection was copied in full without interrupt or
        // error.
        if(!stopped && !this.finished && this.cursor3 != null) {

            try {
                while (this.cursor3.hasNext()) {

                    if(Thread.currentThread().isInterrupted() || this.finished){
                        stopped = true;
                        break;
                    }

                    Document2 document = DocumentConverter.parseDocument(this.cursor3.next(), "");

                    // A RetrieverException here leaves the while loop through the catch below.
                    this.processDocument(document, null);
                    this.processed++;
                    this.sink.incrementPosition();
                }

            } catch (RetrieverException e) {
                // This catch must precede the Throwable catch, which would otherwise make it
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
            // A failed dispose is reported, and the run returns with no onStopped or completed().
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

        // closeCursor3 logs and swallows close errors, so super.dispose runs even when closing the
        // cursor throws an exception.
        this.closeCursor3();
        super.dispose();
    }

    private void closeCursor3(){

        if(this.cursor3 != null){

            try {
                Logger.debug("Closing export cursor");
                this.cursor3.close();

            } catch (Exception e) {
                //ignore
                Logger.warn(e);
            }
        }
    }
}

/*
 * Validates a JSON file on a worker thread by running a FileChunkReader over it and reports the
 * outcome to an optional RetrieverListener. One AtomicBoolean is both the task's finished state
 * and the reader's interrupt flag, so cancel() stops validate() and run() then reports onStopped
 * instead of onCompleted. Progress is read from the reader: the file length in bytes is the total
 * and charOffset is the current position. setListener must be called before run for any callback
 * to fire.
 */
package app.utils.importer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.pmw.tinylog.Logger;

import app.utils.QueryResult;
import app.utils.docsview.TaskProgress;
import t3.utils.codec.QueryDetailsWrapper;
import t3.utils.retrieve.RetrieverListener;

public class JsonValidationTask implements Runnable, TaskProgress {

    private boolean started = false;
    private AtomicBoolean finished = new AtomicBoolean(false);

    private RetrieverListener listener;
    private JsonValidator reader;

    private QueryResult result;
    // true when validation was stopped or failed
    private boolean failed = false;

    private String filePath = null;

    public JsonValidationTask(String filePath) {

        this.filePath = filePath;
    }

    public boolean hasFailed() {
        return failed;
    }

    @Override
    public boolean hasStarted() {

        return started;
    }

    @Override
    public boolean isBusy() {

        return started && !finished.get();
    }

    @Override
    public void cancel() {

        finished.set(true);
    }

    /**
     * Reads reader fields, so it is valid only once run() has created the reader.
     */
    @Override
    public long getProgressTotal() {
        return this.reader.progressCount;
    }

    @Override
    public long getProgressCurrent() {

        return this.reader.charOffset;
    }

    @Override
    public void run() {

        try {

            Logger.debug("Json validation started: " + this);

            this.result = new QueryDetailsWrapper(null);
            this.reader = new FileChunkReader(filePath);

            finished.set(false);
            reader.setInterruptFlag(finished);

            started = true;

            // The total is the file length in bytes, narrowed to int for QueryResult.
            result.setTotal((int) this.getProgressTotal());

            // read the file contents
            reader.validate();

            // A set flag after validate() returns means the run was cancelled; failed is set here
            // too, so hasFailed() covers stops as well as errors.
            if (finished.get()) {

                if (listener != null) {

                    listener.onStopped(result);
                }

                failed = true;
            } else {

                if (listener != null) {

                    listener.onCompleted(result);
                }

                failed = false;
            }
        } catch (Exception e) {

            if (listener != null) {

                // An exception recorded by the reader is preferred over the one caught here, so
                // the listener gets the reader's own error.
                if (reader != null && reader.getException() != null) {

                    listener.onError(result, reader.getException(), false);
                } else {

                    listener.onError(result, e, false);
                }
            }

            failed = true;
        } finally {

            // Runs after every outcome: the position becomes the reader's parsed count, the file
            // is closed, and started false with finished true makes isBusy() false.
            if (reader != null) {

                result.setPosition(reader.getParsedCount());
                reader.dispose();
            }

            started = false;
            finished.set(true);

            Logger.debug("Json validation terminated with " + !failed + " : " + this);
        }

    }

    public void setListener(RetrieverListener listener) {
        this.listener = listener;
    }

}

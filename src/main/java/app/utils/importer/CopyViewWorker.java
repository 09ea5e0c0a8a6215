/*
 * Creates a view on a MongoDB database by turning a ViewInfo into a "create" command and running
 * it, typically on a worker thread since the class is a Runnable. The outcome goes to the callback
 * set through setCallback: on failure it receives an exception and an empty message, and on
 * success null and a count message. Each path through run calls it once. The started and finished
 * flags back the TaskProgress methods, so isBusy is true only while run has not yet reached its
 * finally block.
 */
package app.utils.importer;

import com.mongodb.CommandResult;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoException;
import com.mongodb.MongoInterruptedException;
import com.mongodb.MongoSocketException;

import java.util.function.BiConsumer;

import org.pmw.tinylog.Logger;

import t3.utils.codec.DocumentConverter;
import app.utils.connman.Connection3;
import app.utils.connman.ViewInfo;
import app.utils.docsview.TaskProgress;

public class CopyViewWorker implements Runnable, TaskProgress {

    boolean started = false;
    boolean finished = false;

    protected MongoClient client;
    protected ViewInfo connection;
    protected String databaseName;
    protected String viewName;
    protected DocumentConverter docHelper = new DocumentConverter();
    protected BiConsumer callback;


    /**
     * connectionManager.getClient() must return a MongoClient, otherwise the cast throws
     * ClassCastException.
     */
    public CopyViewWorker(Connection3 connectionManager, ViewInfo connection, String databaseName, String viewName) {

        this.client = (MongoClient) connectionManager.getClient();
        this.connection = connection;
        this.databaseName = databaseName;
        this.viewName = viewName;
    }

    @Override
    public void run() {

        this.finished = false;
        this.started = true;
        boolean interrupted = false;

        // The catches go from the most specific MongoDB exception to plain Exception;
        // MongoSocketException and MongoInterruptedException extend MongoException, so Java
        // requires them to come before it.
        try {

            // The view definition becomes a legacy DBObject so it can be sent as a raw command;
            // the "create" key then names the view to build.
            DBObject view = DocumentConverter.toDbObject(connection.toDocument());
            view.put("create", viewName);

            CommandResult result = client.getDB(this.databaseName).command(view);

            // On failure the callback gets the command's exception and the worker returns.
            if (!result.ok()) {
                this.callback.accept(result.getException(), "");
                return;
            }

        } catch (MongoSocketException e) {
            this.callback.accept(new Exception("Connection error!", e), "");
            return;

        } catch (MongoInterruptedException e) {
            // Only a flag is set here; the callback for an interruption is called after the
            // finally block, once finished is already true.
            interrupted = true;

        } catch (MongoException e) {
            this.callback.accept(new Exception("Database error!", e), "");
            return;

        } catch (Exception e) {
            Logger.error(e, "Unexpected error");
            this.callback.accept(new Exception("An error occurred while copying a view", e), "");
            return;

        } finally {
            Logger.debug("CopyViewWorker finished");
            // Runs on every exit, including the early returns. In those cases the callback has
            // already run, while for success and interruption it runs afterwards.
            this.finished = true;
        }

        if (interrupted) {
            this.callback.accept(new Exception("Interrupted"), "");

        } else {
            this.callback.accept(null, "1 view copied.");
        }
    }

    /**
     * The callback must be set before run is called, because every outcome of run goes through it.
     */
    public void setCallback(BiConsumer callback) {
        this.callback = callback;
    }

    @Override
    public boolean hasStarted() {
        return this.started;
    }

    @Override
    public boolean isBusy() {
        // A worker that never ran is not busy, and it stops being busy as soon as run reaches its
        // finally block.
        return this.started && !this.finished;
    }
}

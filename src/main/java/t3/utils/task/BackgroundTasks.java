/*
 * Each entry point either starts a new NamedThread called "server command" or submits work to a
 * given pool. Entry points that take an Operation wrap it with createTask. That wrapper catches
 * any Throwable into a UiCallback, then posts the callback, with the operation's count, to a UI
 * executor. Plain Runnables are wrapped by startLogged or startWithFinally instead. execute, run
 * and runAndReport are aliases of startThread, startLogged and startWithFinally.
 */
package t3.utils.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

import app.utils.NamedThread;
import app.utils.docsview.FieldSelectionPanel;

/**
 * Provides concise ways to run a task in a background thread.
 */
public class BackgroundTasks
{

    public static Thread startThread(Operation operation, FieldSelectionPanel uiExecutor, UiCallback callback)
    {

        Runnable runnable = createTask(operation, uiExecutor, callback);
        Thread thread = new NamedThread(runnable, "server command");

        thread.start();

        return thread;
    }

    public static Thread execute(Operation operation, FieldSelectionPanel uiExecutor, UiCallback callback)
    {

        return startThread(operation, uiExecutor, callback);
    }

    public static Thread run(Runnable operation, Consumer errorCallback)
    {

        return startLogged(operation, errorCallback);
    }

    public static Thread runAndReport(Runnable operation, Consumer finalCallback)
    {

        return startWithFinally(operation, finalCallback);
    }

    /**
     * Errors thrown by the operation reach the callback, not the Future, because the wrapper
     * catches them.
     */
    public static Future submit(ExecutorService pool, Operation operation, FieldSelectionPanel uiExecutor,
            UiCallback callback)
    {

        return pool.submit(createTask(operation, uiExecutor, callback));
    }

    public static Runnable createTask(Operation operation, FieldSelectionPanel uiExecutor, UiCallback callback)
    {

        FieldSelectionPanel executor;
        if (uiExecutor != null) {
            executor = uiExecutor;
        }
        else {

            // The default executor is the calling thread's Display, so createTask without
            // uiExecutor must be called on an SWT UI thread: elsewhere getCurrent() returns null
            // and binding display::asyncExec throws NullPointerException right here.
            Display display = Display.getCurrent();
            Logger.debug("Using default async executor");
            executor = display::asyncExec;
        }

        return () -> {
            try {
                operation.run();
            }
            catch (Throwable error) {
                // Without a callback a failure is dropped silently.
                if (callback != null) {
                    callback.setException(error);
                }
            }

            // The callback is posted on success and on failure, after the count is copied, so its
            // run() picks the branch through hasError().
            if (callback != null) {
                callback.setCount(operation.getCount());
                executor.asyncExecOnUiThread(callback);
            }
        };
    }

    public static Thread startLogged(Runnable operation, Consumer errorCallback)
    {

        Runnable runnable = () -> {
            try {
                operation.run();
            }
            catch (Throwable error) {
                if (errorCallback != null) {
                    errorCallback.accept(error);
                }
                else {
                    Logger.info(error, "LOG TO CONSOLE: No error error callback provided.");
                }
            }
        };
        Thread thread = new NamedThread(runnable, "server command");

        thread.start();

        return thread;
    }

    public static Thread startWithFinally(Runnable operation, Consumer finalCallback)
    {

        Runnable runnable = () -> {
            // finalCallback always runs and gets null on success or the caught Throwable on
            // failure, which is not rethrown.
            Throwable error = null;
            try {
                operation.run();
            }
            catch (Throwable e) {
                error = e;
            }
            finally {
                if (finalCallback != null) {
                    finalCallback.accept(error);
                }
            }
        };
        Thread thread = new NamedThread(runnable, "server command");

        thread.start();

        return thread;
    }

}

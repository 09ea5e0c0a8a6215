package app.utils.connman;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Manage a queue of ProgressUpdates and provides useful methods to manipulate the queue.
 */
public class ProgressUpdateQueue implements ProgressReporter {

    private final BlockingQueue queue = new LinkedBlockingQueue();

    private Map updatesByTask = Collections.synchronizedMap(new HashMap());

    private ProgressUpdate lastUpdate = null;

    /**
     * Returns a queue where updates are accumulated.
     *
     * @return `queue` field
     */
    BlockingQueue getQueue() {
        return queue;
    }

    @Override
    public void setStatus(String title) {

        ProgressUpdate u = new ProgressUpdate(this, title);
        // A repeated title replaces the earlier mapping, so later logMessage calls for that title
        // update the newest update object.
        updatesByTask.put(title, u);//title -> u
        queue.add(u);
        lastUpdate = u;
    }

    @Override
    public void logMessage(String task, boolean succeeded, Throwable error, boolean notApplicable) {
        if (task == null) {
            return;
        }
        // Task must have been passed to setStatus first; an unknown task gives a null u and a
        // NullPointerException.
        ProgressUpdate u = (ProgressUpdate) updatesByTask.get(task);
        // Changes the same object that was already queued, so the processor may see the new state
        // when it handles either queue entry.
        u.setSucceeded(succeeded).setError(error).setNotApplicable(notApplicable);
        queue.add(u);
    }

    @Override
    public String getTitle() {
        return lastUpdate != null ? lastUpdate.task : null;
    }

    @Override
    public void done() {

    }
}

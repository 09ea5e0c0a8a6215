package app.utils.docsview;

import java.util.concurrent.Future;

import org.pmw.tinylog.Logger;

/**
 * Polls the progress of a worker and forwards it to the client on the UI thread.
 */
class WorkerProgressMonitor implements Runnable {
    
    private final TaskProgress worker;
    private final Future future;
    final DocsViewClient client;
    final DocsView task;
    final DocsViewOperations controller;
    
    WorkerProgressMonitor(DocsViewOperations controller, DocsViewClient callback, TaskProgress worker, Future future, DocsView task) {
        super();
        this.controller = controller;
        this.worker = worker;
        this.future = future;
        this.client = callback;
        this.task = task;
    }
    
    @Override
    public void run() {
        Logger.debug("Worker progress monitor thread started: client=" + this.client + " worker=" + this.worker);
        
        try {
            // Initial delay before the first poll, so short tasks may end before any progress is
            // reported.
            Thread.sleep(250);

            // Polls every 500 ms and stops on interrupt, cancellation, completion, or when the
            // client drops the task. It also ends once worker.isBusy()
            // returns false.
            while (!Thread.currentThread().isInterrupted()
                && this.worker.isBusy()
                && !this.future.isCancelled()
                && !this.future.isDone()
                && this.client.isTaskActive(this.task)) {
                
                if (this.worker.hasStarted()) {
                    final long total1 = this.worker.getProgressTotal();
                    final long current1 = this.worker.getProgressCurrent();
                    // Values are captured here on the monitor thread and handed to the UI thread
                    // as fixed numbers.
                    this.client.asyncExecOnUiThread(new ProgressUpdater(this, total1, current1));
                }
                
                Thread.sleep(500); // sleep a half a second
            }
        }
        catch (InterruptedException ex) {
            // Restores the interrupt flag so the thread ends with its interrupted state intact.
            Thread.currentThread().interrupt();
        }
        catch (Exception ex) {
            Logger.debug(ex);
        }
        
        Logger.debug("Worker progress monitor thread terminated: client=" + this.client + " worker=" + this.worker);
    }

}

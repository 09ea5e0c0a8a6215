/*
 * Runs on the UI thread once a delayed refresh is due, and passes that task's request id and
 * reload flag to its panel's showStatusNow.
 */
package app.utils.docsview;

class AsyncRefreshTask implements Runnable {
    final DelayedRefreshTask task;
    
    AsyncRefreshTask(DelayedRefreshTask task) {
        
        this.task = task;
    }
    
    @Override
    public void run() {
        task.panel.showStatusNow(task.requestId, task.reloadFlag);
    }
}

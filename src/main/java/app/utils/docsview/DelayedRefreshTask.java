/*
 * Background half of a delayed refresh: it waits half a second off the UI thread, then queues an
 * AsyncRefreshTask on the display so that showStatusNow runs on the UI thread with the same
 * request id and reload flag.
 */
package app.utils.docsview;

import org.eclipse.swt.widgets.Display;

class DelayedRefreshTask implements Runnable {
    
    final Display display;
    final int requestId;
    final boolean reloadFlag;
    final AbstractDocsView panel;

    DelayedRefreshTask(AbstractDocsView panel, Display display, int requestId, boolean reloadFlag) {
        
        this.panel = panel;
        this.display = display;
        this.requestId = requestId;
        this.reloadFlag = reloadFlag;
    }

    @Override
    public void run() {
        try {
            // An interrupt during the wait drops the refresh, so interrupting the worker thread
            // cancels it.
            Thread.sleep(500);
        } catch (InterruptedException ex) {
            return;
        }
    
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
    
        display.asyncExec(new AsyncRefreshTask(this));
    }
}

/*
 * Waits 500 ms when asked, then hands a progress update to the UI thread through asyncExec,
 * carrying the text and the status generation it was created for.
 */
package app.docs.diffview;

import org.eclipse.swt.widgets.Display;

// 可选延迟 500ms 后在 UI 线程显示进度
class DelayedRunnable
    implements Runnable {

    final SyncViewContainer owner;

    final boolean delayed;

    final Display display;

    final int generation;

    final String text;

    DelayedRunnable(SyncViewContainer owner, boolean delayed, Display display, int generation, String text) {
        this.owner = owner;
        this.delayed = delayed;
        this.display = display;
        this.generation = generation;
        this.text = text;
    }

    @Override
    public void run() {
        if (this.delayed) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                return;
            }
            // A pending interrupt after the sleep also drops the update, as does a disposed
            // display.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
        }
        if (this.display.isDisposed()) {
            return;
        }
        this.display.asyncExec(new DelayedUiUpdater(this));
    }
}

package app.utils.connman;

import app.utils.NamedThread;

class ProgressProcessorThread extends NamedThread {
    final ProgressTrackerDialog dialog;

    ProgressProcessorThread(ProgressTrackerDialog dialog, Runnable run, String name) {
        super(run, name);
        this.dialog = dialog;
    }

    @Override
    public void interrupt() {
        // Interrupting only while the thread is alive makes repeated calls after it ends do
        // nothing.
        if (isAlive()) {
            super.interrupt();
        }
    }
}

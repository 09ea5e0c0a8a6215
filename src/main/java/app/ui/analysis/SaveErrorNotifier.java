package app.ui.analysis;

import t3.utils.gui.preferences.Dialogs;

/**
 * A runnable that notifies the user about a save problem.
 */
class SaveErrorNotifier implements Runnable
{
    /**
     * Runs later on the UI thread, and by then the shell may already be closed, which run() checks
     * before showing the dialog.
     */
    SaveErrorNotifier(SaveResultsTask task, Exception error)
    {
        this.task = task;
        this.error = error;
    }
    
    /**
     * Runs the task.
     */
    public void run()
    {
        // Abort if it's been disposed.
        if (task.shell.isDisposed())
            return;
        
        // Do it.
        Dialogs.showError(task.shell, "Save Results", "Couldn't save analysis results to " + task.saveFile, error);
    }
    
    /**
     * The exception.
     */
    final Exception error;
    
    /**
     * The task that owns this object.
     */
    final SaveResultsTask task;
}

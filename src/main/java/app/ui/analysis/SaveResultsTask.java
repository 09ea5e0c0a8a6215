package app.ui.analysis;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import fieldstats.RootDocument;

/**
 * A runnable that saves the results to disk asynchronously.
 */
class SaveResultsTask implements Runnable
{
    /**
     * Creates a save task.
     * @param owner The owner controller
     * @param report The report to be saved
     * @param saveFile The full file path
     * @param path The absolute path
     * @param fileName The file name
     * @param display The UI display
     * @param shell The owner shell
     */
    SaveResultsTask(final AnalysisController owner, final RootDocument report, final String saveFile, final String path, 
            final String fileName, final Display display, final Shell shell)
    {
        this.owner = owner;
        this.report = report;
        this.saveFile = saveFile;
        this.path = path;
        this.fileName = fileName;
        this.display = display;
        this.shell = shell;
    }
    
    /**
     * Executes the task.
     */
    @Override
    public void run()
    {
        // Holds the report's monitor for the whole save, so other code that synchronizes on the
        // same report cannot change it partway through the write.
        synchronized (report)
        {
            // Any exception is logged and, while the display is alive, shown to the user through
            // asyncExec, since this runs off the UI thread. asyncExec on a disposed display would
            // throw.
            try
            {
                // Try to save.
                report.saveTo(saveFile);
                // Path and name change only after saveTo returns, so a failed save leaves the
                // report pointing at its previous location.
                report.setPath(path);
                report.setFile(fileName);
            }
            catch (Exception e)
            {
                // Log the error.
                Logger.debug(e);
                
                // Notify the user.
                if (display.isDisposed() == false)
                    display.asyncExec(new SaveErrorNotifier(this, e));
            }
        }
    }
    
    /**
     * The main model.
     */
    final RootDocument report;
    
    /**
     * The file being saved.
     */
    final String saveFile;
    
    /**
     * The file path.
     */
    final String path;
    
    /**
     * The file name.
     */
    final String fileName;
    
    /**
     * The UI display.
     */
    final Display display;
    
    /**
     * The owner shell.
     */
    final Shell shell;
    
    /**
     * The controller that started the worker.
     */
    final AnalysisController owner;
}

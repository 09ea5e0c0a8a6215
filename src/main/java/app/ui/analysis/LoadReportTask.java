package app.ui.analysis;

import java.util.function.BiConsumer;

import fieldstats.RootDocument;

/**
 * A simple task that loads a report in a background thread and notifies the callback. An exception is passed along
 * with pieces of the file path, so that the receiving block can finish up the work regardless of whether the loading
 * is successful. 
 */
class LoadReportTask implements Runnable
{
    /**
     * The callback gets (report, null) on success and (null, error) when loading throws
     * IllegalArgumentException.
     */
    LoadReportTask(AnalysisController parent, String rptFilePath, String fileDir, String fileName, 
            BiConsumer callback)
    {
        this.owner = parent;
        this.reportFile = rptFilePath;
        this.path = fileDir;
        this.fileName = fileName;
        this.callback = callback;
    }
    
    /**
     * Executes the thread routine.
     */
    public void run()
    {
        // callback.accept runs on this worker thread, so a callback that touches widgets must move
        // to the UI thread itself.
        RootDocument rootDoc = null;
        IllegalArgumentException error = null;
        
        // Attempt to read the report.
        try
        {
            // Only IllegalArgumentException is caught; any other exception escapes run() and the
            // callback is never called.
            rootDoc = RootDocument.load(reportFile);
        }
        catch (IllegalArgumentException e)
        {
            error = e;
        }
        
        // Update the info.
        if (rootDoc != null)
        {
            // The location is recorded only on a loaded report.
            rootDoc.setPath(path);
            rootDoc.setFile(fileName);
        }
        
        // Notify the caller.
        callback.accept(rootDoc, error);
    }
    
    /**
     * The owning controller.
     */
    final AnalysisController owner;
    
    /**
     * The callback function. 
     */
    final BiConsumer callback;
    
    /**
     * The absolute file name.
     */
    final String reportFile;
    
    /**
     * The file path.
     */
    final String path;
    
    /**
     * The file name.
     */
    final String fileName;
}

package app.ui.analysis;

import java.io.File;
import java.util.Optional;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;
import org.pmw.tinylog.Logger;

import t3.utils.gui.preferences.Dialogs;

/**
 * An action that allows the user to browse for a report file.
 */
class BrowseReportAction extends SelectionAdapter
{
    /**
     * Creates a listener.
     * @param panel The parent panel
     */
    BrowseReportAction(AnalysisOptionsPanel panel)
    {
        super();
        this.panel = panel;
    }

    /**
     * Executes the method.
     * @param e The selection event
     */
    @Override
    public void widgetSelected(final SelectionEvent e)
    {
        // Assigned only when the dialog returns a file; every other path returns before it is
        // read.
        final File reportFile;
        try
        {
            // Create a dialog.
            final FileDialog chooser = new FileDialog(panel.getShell(), SWT.OPEN);

            // Set the filename and folder if possible.
            final File currentFile = new File((panel.reportPathText.getText()));
            // The dialog is prefilled only from an existing regular file with a parent folder;
            // otherwise it opens with its own defaults.
            if (currentFile.exists() && currentFile.isFile() && (currentFile.getParent() != null))
            {
                chooser.setFilterPath(currentFile.getParent());
                chooser.setFileName(currentFile.getName());
            }

            // Set the text.
            chooser.setText("Open existing report");
            // Extensions and names are parallel arrays, so their order must stay in step.
            chooser.setFilterExtensions(new String[] { "*.3tse", "*" });
            chooser.setFilterNames(new String[] { "Schema Explorer Results (*.3tse)", "All files" });

            // See if the user selects a file.
            final String response = chooser.open();
            // open() returns null when the user cancels. The file is then rebuilt from the filter
            // path and file name; java.io.File accepts "/" as a separator on every platform.
            if (response == null)
                return;

            // Create a file object. If we have a response, understand that it's an absolute file name.
            reportFile = new File(chooser.getFilterPath() + "/" + chooser.getFileName()).getAbsoluteFile();
        }
        catch (final Throwable t)
        {
            // Any failure while building or showing the dialog, Errors included, is reported and
            // ends the action.
            final String errorMessage = "Could not execute the operation. Please try again.";
            Dialogs.showError(panel.getShell(), "Execution Error", errorMessage, t);
            Logger.error(t, errorMessage);
            return;
        }

        // Open the report.
        Optional report = panel.openReport(reportFile.getAbsolutePath());
        // openReport reports its own errors. The text box changes only when the report loads, so a
        // bad choice keeps the previous path.
        if (report.isPresent())
            panel.reportPathText.setText(reportFile.getAbsolutePath());
    }
    
    /**
     * The parent options panel.
     */
    final AnalysisOptionsPanel panel;
}

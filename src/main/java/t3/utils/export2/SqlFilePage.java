/*
 * Wizard page that picks the SQL output file or the clipboard, suggesting a file name when there
 * is a single namespace. chooseFile opens a save dialog with SQL filters. On a successful advance
 * the page stores the source it creates in wizard.exportContext for later export steps. The next
 * page is the completion page, whose container is shown unless the format is BSON.
 */
package t3.utils.export2;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.pmw.tinylog.Logger;

import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.wizard.FileTargetPage;

public class SqlFilePage
    extends
    FileTargetPage
{
    private final String defaultFileName;
    final ExportWizard wizard;
    
    //..............................................................................................

    protected SqlFilePage(ExportWizard wizard)
    {
        super("Export Target SQL File", wizard.sourceKind.isSingleCollection, wizard.getSettings());
        this.wizard = wizard;
        
        // Example: the namespace ("shop", "orders") gives "shop.orders", and the dialog then
        // suggests "shop.orders.sql". With zero or several namespaces the default is empty.
        if(wizard.namespaces.size() == 1)
            defaultFileName =
                wizard.namespaces.get(0).getFirst() + "."
                + wizard.namespaces.get(0).getSecond();
        else
            defaultFileName = "";
    }

    //..............................................................................................
    
    @Override
    protected String chooseFile()
    {
        try
        {
            FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
            dialog.setText("Select SQL target file");
            dialog.setOverwrite(true);
            dialog.setFilterExtensions(new String[]{"*.sql", "*"});
            dialog.setFilterNames(new String[]{"SQL File (*.sql)", "All Files (*.*)"});
            // With an empty default name the suggested file is just ".sql".
            dialog.setFileName(defaultFileName + ".sql");
    
            // open returns null when the user cancels, the same result the catch path gives.
            return dialog.open();
        
        } catch(Throwable ex) {
            
            // Any failure while showing the dialog is reported and logged, and the method falls
            // through to return null.
            Dialogs.showError(getShell(), "Execution Error", "Could not execute the operation. Please try again.", ex);
            Logger.error(ex, "Could not execute the operation. Please try again.");
        }
        
        return null;
    }

    //..............................................................................................

    @Override protected String getPrompt()
    {
        // The prompt names the suggested file only when a default name exists.
        if(defaultFileName.isEmpty())
            return "Select the export target file";
        else
            return "Select the target file for exporting '" + defaultFileName + "'";
    }

    @Override protected String getClipboardLabel()
    {
        return "To Clipboard";
    }

    //..............................................................................................

    @Override protected String resolveInput(String fileName)
    {
        return resolve(fileName, true, false);
    }
    
    //..............................................................................................

    @Override public IWizardPage getNextPage()
    {
        // The container is shown for any non-BSON format; on this SQL path it is visible.
        wizard.completionPage.setContainerVisible(!wizard.getFormat().isBson);
        return wizard.completionPage;
    }

    //..............................................................................................
    
    @Override public IWizardPage getPreviousPage()
    {
        return wizard.sqlOptionsPage;
    }

    //..............................................................................................
    
    @Override public boolean tryAdvance()
    {
        boolean result = super.tryAdvance();
        // The source is created only after the base page has accepted the input.
        if(result)
            wizard.exportContext = createSource();
        
        return result;
    }
}

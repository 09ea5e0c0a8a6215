/*
 * Wizard page that picks the export format, checks that it fits the chosen source and the
 * available mongodump tool, and routes to that format's options page. validate returns a message
 * for the first rule that is broken, or an empty string when every rule passes; a failed SQL
 * feature check throws ValidationException instead. getNextPage switches on the selected format.
 * tryAdvance prepares the schema scan target for CSV and SQL before those pages run. Formats
 * listed in wizard.extraFormats are shown but disabled.
 */
package t3.utils.export2;

import app.utils.Artifact;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Composite;

import app.utils.Feature;
import app.utils.StudioApp;
import app.utils.gui.ExportFormatItem;
import t3.utils.gui.wizard.ChoicePage;
import t3.utils.gui.wizard.ValidationException;

public class ExportFormatPage
    extends
    ChoicePage
{
    final ExportWizard wizard;

    //..............................................................................................
    
    public ExportFormatPage(ExportWizard wizard)
    {
        super("Select Export Format", wizard.getSettings(), wizard.otherPages, 70, 10);
        this.wizard = wizard;
    }

    //..............................................................................................
    
    @Override
    protected void createContent(Composite parent)
    {
        super.createContent(parent);
        
        // Buttons exist only after super.createContent, so disabling the buttons of formats in
        // extraFormats must follow it.
        wizard.otherPages.stream()
            .filter(p -> wizard.extraFormats.contains(p.getFormat()))
            .map(ExportFormatItem::getButton)
            .forEach(b -> b.setEnabled(false));
    }

    //..............................................................................................
    
    protected DataFormat getDefaultFormat()
    {
        return DataFormat.JSON_MONGO_SHELL;
    }

    //..............................................................................................

    @Override
    public String validate()
    {
        // A base result that is null or empty means valid; any other message is returned
        // unchanged.
        String invalid = super.validate();
        if(invalid != null && ! invalid.isEmpty())
            return invalid;
        
        ExportScope source = wizard.getSource();
        DataFormat exportFormat = (DataFormat)getSelectedValue();
        
        // checkFeature is given the shell; when it returns false the page throws
        // ValidationException rather than returning a message.
        if(exportFormat == DataFormat.SQL
        && !StudioApp.checkFeature(getShell(), Feature.SQL_EXPORT))
            throw new ValidationException(this);
        
        // Formats in extraFormats are rejected here as well, in case one ends up selected.
        if(wizard.extraFormats.contains(exportFormat))
            return "The selected export format " + getSelectedValue() + " is not supported in this mode.";
        
        if(exportFormat == DataFormat.COLLECTION)
        {
            if(wizard.connectionPage == null
            || wizard.connectionManager == null)
                return "Export to a collection is not supported";
            
            // The check is written as != true, so any value other than true rejects a collection
            // target.
            if(source.isSingleCollection != true)
                return "Export to a collection is supported only when exporting data from a single collection/view";
        }

        if(exportFormat == DataFormat.CSV
        && source.isSingleCollection != true)
            return
                "You can only export a single collection/view to CSV."
                    + "\n\nPlease select a single collection/view in the connections tree and try again.";
        if(exportFormat == DataFormat.SQL
        && source.isSingleCollection != true)
            return
                "You can only export a single collection/view to SQL."
                    + "\n\nPlease select a single collection/view in the connections tree and try again.";
        
        // The mongodump executable is looked up lazily, once, from its supplier; a null result
        // means no usable mongodump, and later checks rely on it being set.
        if(exportFormat.isBson)
        {
            if(wizard.mongodump == null)
                wizard.mongodump = (Artifact) wizard.mongodumpSupplier.get();
            if(wizard.mongodump == null)
                return "A valid 'mongodump' executable was not found. Please configure the settings in Edit -> Preferences... window.";
            
            // Skip and limit come from the source page, which sets them to 0 when their boxes are
            // disabled, so any positive value blocks a BSON export.
            if(wizard.skip > 0 || wizard.limit > 0)
                return "mongodump does not support skip and/or limit options.";
            
            // Selected-document and query exports both need --queryFile support, and each is
            // refused in per-database mode.
            if(source == ExportScope.SELECTED_DOCUMENTS)
            {
                if(!wizard.mongodump.supportsOption("--queryFile"))
                    return "The current version of 'mongodump' does not support exporting part of a collection.";
                
                if(wizard.perDatabase)
                    return "'mongodump' does not yet support exporting parts of a View.";
            }
            else if(source == ExportScope.CURRENT_QUERY_RESULT)
            {
                if(!wizard.mongodump.supportsOption("--queryFile"))
                    return "The current version of 'mongodump' does not support the --queryFile option.";

                if(wizard.perDatabase)
                    return "'mongodump' does not yet support exporting query on a View.";
            }
        }
        
        // An empty string signals that every check passed.
        return "";
    }

    //..............................................................................................
    
    @Override public IWizardPage getNextPage()
    {
        // Both BSON variants share bsonPage, which then chooses between archive and folder. Any
        // format not listed, such as JSON_MONGO_SHELL, goes to jsonPage.
        switch((DataFormat)getSelectedValue())
        {
          case BSON_ARCHIVE:
          case BSON_FOLDER:
            return wizard.bsonPage;
            
          case CSV:
            return wizard.csvPage;

          case SQL:
            return wizard.sqlPage;
            
          case COLLECTION:
            return wizard.connectionPage;
            
          default:
            return wizard.jsonPage;
        }
    }

    //..............................................................................................
    
    @Override
    public IWizardPage getPreviousPage()
    {
        return wizard.sourcePage;
    }

    //..............................................................................................
    
    @Override
    public boolean tryAdvance()
    {
        // prepareTarget runs only after the base advance succeeds, so a failed advance leaves the
        // schema scan target untouched.
        boolean result = super.tryAdvance();
        
        if(result
        &&(getSelectedValue() == DataFormat.CSV || getSelectedValue() == DataFormat.SQL))
            wizard.schemaScanPage.prepareTarget();
        
        return result;
    }

    //..............................................................................................

    @Override protected Object getDefaultValue()
    {
        // The default choice is the mongo shell JSON format.
        return getDefaultFormat();
    }
}

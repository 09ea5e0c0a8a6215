/*
 * Wizard page that shows the SQL format options for the export. It pre-fills the table name from a
 * single selected namespace and links the SQL step between the format page and the schema scan
 * page.
 */
package t3.utils.export2;

import org.eclipse.jface.wizard.IWizardPage;

import t3.utils.export.conflict.SqlFormat;

public class CollectionTablePage
    extends
    SqlFormatOptionsDialog
{
    final ExportWizard wizard;

    //..............................................................................................

    public CollectionTablePage(ExportWizard wizard)
    {
        super(wizard.getSettings());
        this.wizard = wizard;
        
        SqlFormat options = getOptions();
        
        // With exactly one namespace, its second element becomes the table name; with zero or
        // several, the name loaded from settings is kept.
        if(wizard.namespaces.size() == 1)
            options.tableName = wizard.namespaces.get(0).getSecond();
    }

    //..............................................................................................

    @Override public IWizardPage getNextPage()
    {
        return wizard.schemaScanPage;
    }

    //..............................................................................................

    @Override public IWizardPage getPreviousPage()
    {
        return wizard.formatPage;
    }

    //..............................................................................................
}

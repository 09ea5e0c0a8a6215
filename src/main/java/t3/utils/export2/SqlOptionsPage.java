/*
 * Wizard page for SQL mapping options. It shares the SqlFormat object held by sqlPage, so edits
 * made here change those same options. It sits between the schema scan page and the SQL file page.
 */
package t3.utils.export2;

import org.eclipse.jface.wizard.IWizardPage;

public class SqlOptionsPage
    extends
    SqlMappingDialog
{
    final ExportWizard wizard;

    //..............................................................................................

    public SqlOptionsPage(ExportWizard wizard)
    {
        // sqlPage must already exist when this page is built, because its options are read in this
        // constructor.
        super(
            wizard.sqlPage.getOptions(),
            wizard.getSettings());
        this.wizard = wizard;
    }

    //..............................................................................................

    @Override public IWizardPage getNextPage()
    {
        return wizard.sqlFilePage;
    }

    //..............................................................................................

    @Override public IWizardPage getPreviousPage()
    {
        return wizard.schemaScanPage;
    }

    //..............................................................................................
}

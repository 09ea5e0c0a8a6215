/*
 * Column mapping page for importing a live SQL table. It reads the table schema and the target
 * names from the SQL table page. createImportTask combines that page's target database, collection
 * and insert mode with this page's query and options into one import source.
 */
package t3.utils.export2;

import org.eclipse.jface.wizard.IWizardPage;

import t3.utils.importwizard.pages.SqlMongoMappingPage;

public class SqlColumnsPage extends SqlMongoMappingPage {

    final ImportWizard wizard;

    protected SqlColumnsPage(ImportWizard wizard) {
        super("Configure SQL Columns Import", wizard.getSettings());
        this.wizard = wizard;
    }

    @Override
    public IWizardPage getNextPage() {
        // Column mapping is the last step before the preview page.
        return wizard.previewPage;
    }

    @Override
    public IWizardPage getPreviousPage() {
        return wizard.sqlTablePage;
    }

    @Override
    protected SqlTableSource getSchemaItem() {
        // Asks the table page on every call, so the schema follows whatever table is currently
        // chosen there.
        return wizard.sqlTablePage.getSchema();
    }

    public SqlLiveTableImportSource createImportTask() {
        return new SqlLiveTableImportSource(wizard, wizard.sqlTablePage.targetDbName,
                wizard.sqlTablePage.targetCollectionName,
                wizard.sqlTablePage.getInsertMode(),
                getSchemaItem(), getQuery(), getOptions());
    }

}

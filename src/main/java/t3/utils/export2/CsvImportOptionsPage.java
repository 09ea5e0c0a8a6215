/*
 * First CSV options page, built on the CSV source page's cached source. It goes back to the CSV
 * source page and forward to the detailed CSV options page.
 */
package t3.utils.export2;

import org.eclipse.jface.wizard.IWizardPage;

public class CsvImportOptionsPage extends CsvImportPage {

    final ImportWizard wizard;

    public CsvImportOptionsPage(ImportWizard wizard) {
        super(wizard.csvPage.getSourceCache(), "CSV Options", wizard.getSettings());
        this.wizard = wizard;
    }

    @Override
    public IWizardPage getNextPage() {
        return wizard.csvOptionsDetailPage;
    }

    @Override
    public IWizardPage getPreviousPage() {
        return wizard.csvPage;
    }
}

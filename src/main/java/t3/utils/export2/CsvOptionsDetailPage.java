/*
 * Second CSV options page, built on the same cached CSV source plus the wizard's source settings.
 * It sits between the first CSV options page and the preview page.
 */
package t3.utils.export2;

import org.eclipse.jface.wizard.IWizardPage;

public class CsvOptionsDetailPage extends CsvImportPage2 {

    final ImportWizard wizard;

    public CsvOptionsDetailPage(ImportWizard wizard) {
        super(wizard.csvPage.getSourceCache(), "CSV Options", wizard.sourceSettings, wizard.getSettings());
        this.wizard = wizard;
    }

    @Override
    public IWizardPage getNextPage() {
        return wizard.previewPage;
    }

    @Override
    public IWizardPage getPreviousPage() {
        return wizard.csvOptionsPage;
    }
}

/*
 * A CSV format options page that sits in the export wizard between the format page and the schema
 * scan page, adding only that navigation.
 */
package t3.utils.export2;

import org.eclipse.jface.wizard.IWizardPage;

public class CsvOptionsPage extends CsvFormatPage {

	final ExportWizard wizard;

	public CsvOptionsPage(ExportWizard wizard) {
		super(wizard.getSettings());
		this.wizard = wizard;
	}
	@Override
	public IWizardPage getNextPage() {
		return wizard.schemaScanPage;
	}

	@Override
	public IWizardPage getPreviousPage() {
		return wizard.formatPage;
	}
}

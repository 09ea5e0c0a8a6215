/*
 * Lets the user choose where a CSV export goes, offering a save dialog with a suggested file name.
 * The name is "database.collection" when the wizard has exactly one namespace, and "documents"
 * otherwise. storeTarget copies the target into the wizard's export context once the base class
 * accepts it. Back leads to the schema scan page; forward leads to the summary page, with its
 * option container hidden for BSON formats.
 */
package t3.utils.export2;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.pmw.tinylog.Logger;

import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.wizard.NamedPathPage;

public class CsvTargetPage extends NamedPathPage {
	
	final ExportWizard wizard;
	private final String defaultName;

	protected CsvTargetPage(ExportWizard wizard) {
		super("Export Target CSV", wizard.sourceKind.isSingleCollection, wizard.getSettings());
		this.wizard = wizard;
		if (wizard.namespaces.size() == 1) {
			// For the namespace ("shop", "orders") this gives "shop.orders", so the dialog
			// suggests "shop.orders.csv".
			defaultName = wizard.namespaces.get(0).getFirst() + "." + wizard.namespaces.get(0).getSecond();
		} else {
			defaultName = "documents";
		}
	}

	@Override
	protected String browse() {
		try {
			FileDialog fd = new FileDialog(getShell(), SWT.SAVE);
			fd.setText("Select CSV target file");
			fd.setOverwrite(true);
			fd.setFilterExtensions(new String[] { "*.csv", "*" });
			fd.setFilterNames(new String[] { "CSV File (*.csv)", "All Files (*.*)" });
			fd.setFileName(defaultName + ".csv");
			// Returns null when the dialog is cancelled or throws; the exception is shown to the
			// user and logged.
			String file = fd.open();
			return file;
		} catch (Throwable e) {
			Dialogs.showError(getShell(), "Execution Error", "Could not execute the operation. Please try again.", e);
			Logger.error(e, "Could not execute the operation. Please try again.");
			return null;
		}
	}

	@Override
	protected String getClipboardLabel() {
		return "To Clipboard";
	}

	@Override
	protected String getTargetPrompt() {
		if (defaultName.isEmpty()) {
			return  "Select the export target file";
		}
		return "Select the target file for exporting '" + defaultName + "'";
	}

	@Override
	protected String validate(String path) {
		return checkPath(path, true, false);
	}

	@Override
	public IWizardPage getNextPage() {
		wizard.completionPage.setContainerVisible(!wizard.getFormat().isBson);
		return wizard.completionPage;
	}

	@Override
	public IWizardPage getPreviousPage() {
		return wizard.schemaScanPage;
	}
	@Override
	public boolean storeTarget() {
		// The export context is updated only when the base class reports success, so a rejected
		// target leaves the previous value in place.
		boolean ok = super.storeTarget();
		if (ok) {
			wizard.exportContext  = getTargetFile();
		}
		return ok;
	}
}

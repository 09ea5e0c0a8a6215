/*
 * Lets the user choose the JSON export file or, per the base class, the clipboard. When the wizard
 * has exactly one namespace, the dialog suggests "database.collection.json" and the prompt names
 * that collection. storeTarget copies the accepted target into the wizard's export context. Back
 * leads to the JSON options page; forward leads to the summary page.
 */
package t3.utils.export2;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.pmw.tinylog.Logger;

import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.wizard.NamedPathPage;

public class JsonTargetPage extends NamedPathPage {
	
	final ExportWizard wizard;
	private final String defaultName;

	protected JsonTargetPage(ExportWizard wizard) {
		super("Export Target JSON", wizard.sourceKind.isSingleCollection, wizard.getSettings());
		this.wizard = wizard;
		if (wizard.namespaces.size() == 1) {
			// For ("shop", "orders") the suggestion is "shop.orders.json".
			defaultName = wizard.namespaces.get(0).getFirst() + "." + wizard.namespaces.get(0).getSecond();
		} else {
			// With zero or several namespaces the name is empty, so the dialog suggests just
			// ".json" and getTargetPrompt uses the generic text.
			defaultName = "";
		}
	}

	@Override
	protected String browse() {
		try {
			FileDialog fd = new FileDialog(getShell(), SWT.SAVE);
			fd.setText("Select JSON target file");
			fd.setOverwrite(true);
			fd.setFilterExtensions(new String[] { "*.json", "*" });
			fd.setFilterNames(new String[] { "JSON File (*.json)", "All Files (*.*)" });
			fd.setFileName(defaultName + ".json");
			// Returns null when the dialog is cancelled or throws; the exception is shown and
			// logged.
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
		return wizard.jsonPage;
	}
	@Override
	public boolean storeTarget() {
		boolean ok = super.storeTarget();
		if (ok) {
			// The export context is set only when the base class accepted the target.
			wizard.exportContext  =	getTargetFile();
		}
		return ok;
	}
}

/*
 * Lets the user pick the file that mongodump writes with --archive. Browsing opens a save dialog
 * whose filters and suggested name follow the wizard's --gzip option button. After a successful
 * advance, the chosen file becomes the wizard's export context, and the gzip button is synced to
 * the file's extension. Back leads to the BSON options page; forward leads to the summary page,
 * whose option container is shown only for non-BSON formats.
 */
package t3.utils.export2;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.pmw.tinylog.Logger;

import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.wizard.PathPickerPage;

public class ArchiveTargetPage extends PathPickerPage {
	
	final ExportWizard wizard;

	protected ArchiveTargetPage(ExportWizard wizard) {
		super("Export Target Archive File (mongodump --archive)", wizard.getSettings());
		this.wizard = wizard;
	}

	@Override
	protected String getBrowsedPath() {
		try {
			FileDialog fd = new FileDialog(getShell(), SWT.SAVE);
			fd.setText("Select archive target file");
			fd.setOverwrite(true);
			// Gzip counts as on only when the option button exists and is selected. For a
			// connection named "prod" the suggested name is "prod.agz"; otherwise it is
			// "prod.archive".
			if (wizard.optionButtons.containsKey("--gzip") && wizard.optionButtons.get("--gzip").getSelected()) {
				fd.setFilterExtensions(new String[] { "*.agz", "*" });
				fd.setFilterNames(new String[] { "GZipped Archive File (*.agz)", "All Files (*.*)" });
				fd.setFileName(wizard.connection.getConnectionInfo().getName() + ".agz");
			} else{
				fd.setFilterExtensions(new String[] { "*.archive", "*" });
				fd.setFilterNames(new String[] { "Archive File (*.archive)", "All Files (*.*)" });
				fd.setFileName(wizard.connection.getConnectionInfo().getName() + ".archive");
			
			}
			// Returns null when the user cancels; any exception from the dialog is shown, logged
			// and also yields null.
			String file = fd.open();
			return file;
		} catch (Throwable e) {
			Dialogs.showError(getShell(), "Execution Error", "Could not execute the operation. Please try again.", e);
			Logger.error(e, "Could not execute the operation. Please try again.");
			return null;
		}
	}

	@Override
	protected String getHint() {
			return "Select the file to export the selected collections (--archive)";
	}

	@Override
	protected String validatePath(String path) {
		return checkPath(path, true, false);
	}

	@Override
	public IWizardPage getNextPage() {
		wizard.completionPage.setContainerVisible(!wizard.getFormat().isBson);
		return wizard.completionPage;
	}

	@Override
	public IWizardPage getPreviousPage() {
		return wizard.bsonPage;
	}
	@Override
	public boolean tryAdvance() {
		boolean ok = super.tryAdvance();
		if (ok) {
			// The export context is replaced only after the base class has accepted the path.
			wizard.exportContext  = getTargetFile();
			// keep the gzip option in sync with the chosen file extension
			BsonOptionButton gzipButton = wizard.optionButtons.containsKey("--gzip")&&wizard.optionButtons.get("--gzip").isSupported()?wizard.optionButtons.get("--gzip"):null;
			if(gzipButton!=null) {
				// A file such as "dump.agz" selects gzip, while "dump.archive" deselects it; this
				// only happens when the button exists and reports itself supported.
				gzipButton.setSelected(wizard.exportContext.toString().endsWith("gz"));
			}
			
			
		}
		return ok;
	}
}

/*
 * Picks the output directory for BSON folder exports and for multi-collection text exports.
 * validatePath returns an empty string to accept and a message to reject. A non-empty folder
 * triggers an overwrite confirmation dialog during validation. getHint explains the expected
 * layout under the folder based on the format and source. A successful tryAdvance stores the
 * folder as the wizard's export context.
 */
package t3.utils.export2;

import com.google.common.base.Strings;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.pmw.tinylog.Logger;

import app.utils.FilePermissions;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.wizard.PathPickerPage;

public class FolderTargetPage extends PathPickerPage {
	final ExportWizard wizard;

	protected FolderTargetPage(ExportWizard wizard) {
		super("Select Export Target Folder", wizard.getSettings());
		this.wizard = wizard;
	}

	@Override
	protected String validatePath(String path) {
		Path filePath;
		// A null or empty path is rejected before any file system access.
		if (Strings.isNullOrEmpty(path)) {
			return "Please select a directory";
		}

		try {
			// A relative path is resolved against the working directory and normalised, so
			// "out/../dump" becomes "<cwd>/dump".
			filePath = Paths.get(new File(path).getAbsolutePath()).normalize();
		} catch (InvalidPathException ex) {
			return "Invalid folder name: " + ex.getMessage();
		}

		File selectedFolder = filePath.toFile();
		// Permission is checked before existence, so a folder that does not exist yet still goes
		// through canWrite.
		if (!FilePermissions.canWrite(selectedFolder)) {
			return "You don't have write/create permission for '" + filePath + "'.";
		}
		if (!selectedFolder.exists()) {
			// A missing folder is accepted without further checks.
			return "";
		}

		if (!selectedFolder.isDirectory()) {
			return "The selected path is not a directory.";
		}

		String[] files = selectedFolder.list();

		// File.list returns null when the path cannot be listed, for example because of an I/O
		// error.
		if (files == null) {
			return "The selected path " + filePath + " is invalid. Please select another one";
		}

		if (files.length > 0) {
			StringBuilder msg = new StringBuilder();
			msg.append("The selected directory '");
			msg.append(filePath);
			msg.append("' is not empty (perhaps from a previous export operation). ");
			msg.append("Its contents may be overwritten and future restore operations may fail.");
			msg.append("\n\nAre you sure you want to continue?");
			// confirm overwrite
			MessageDialog confirmDialog = new MessageDialog(getShell(), "Select directory", null, msg.toString(),
					MessageDialog.QUESTION, new String[] { "Yes, Overwrite", "Cancel" }, 0);
			// Only the first button, "Yes, Overwrite", which is also the default, accepts; Cancel
			// or any other result rejects the folder.
			if (confirmDialog.open() != 0) {
				return "Selected directory is not empty";
			}
		}

		return "";
	}

	@Override
	public IWizardPage getNextPage() {
		wizard.completionPage.setContainerVisible(!wizard.getFormat().isBson);
		return wizard.completionPage;
	}

	@Override
	public IWizardPage getPreviousPage() {
		// A BSON format goes back to the BSON options page, a JSON format to the JSON options
		// page, and anything else to the format page.
		DataFormat format = wizard.getFormat();
		if (format.isBson) {
			return wizard.bsonPage;
		}
		if (format.isJson) {
			return wizard.jsonPage;
		}
		return wizard.formatPage;
	}

	@Override
	protected String getBrowsedPath() {
		try {
			DirectoryDialog fd = new DirectoryDialog(getShell());
			fd.setText("Select Output Directory");
			String dir = fd.open();
			return dir;
		} catch (Throwable e) {
			Dialogs.showError(getShell(), "Execution Error", "Could not execute the operation. Please try again.", e);
			Logger.error(e, "Could not execute the operation. Please try again.");
			return null;
		}
	}

	@Override
	protected String getHint() {
		switch (wizard.getFormat()) {
		case BSON_FOLDER:
			return "Select the mongodump export directory";
		default:
			switch (wizard.getSource()) {
			case COLLECTIONS_FROM_DIFFERENT_DATABASES:
				return "Select the directory to export selected collections/views (directory/database_name/collection_name.json)";
			case DATABASES:
				// With a single database the collections go straight into the folder, with no
				// per-database subfolder.
				if (wizard.singleTarget) {
					return "Select directory to export the selected database (directory/collection_name.json)";
				}
				else {
					return "Select the directory to export selected databases (directory/database_name/collection_name.json)";
				}
			case MULTIPLE_COLLECTIONS_FROM_ONE_DATABASE:
				return "Select the directory to export selected collections/views (directory/collection_name.json)";
			case SERVER:
				return "Select the directory to export the selected server (directory/database_name/collection_name.json)";
			default:
				// The assert fires only when assertions are enabled; otherwise a generic hint is
				// returned.
				assert false;
				return "Select the export directory";
			}
		}
	}
	@Override
	public boolean tryAdvance() {
		boolean ok = super.tryAdvance();
		if (ok) {
			wizard.exportContext  = getTargetFile();
		}
		return ok;
	}
	}

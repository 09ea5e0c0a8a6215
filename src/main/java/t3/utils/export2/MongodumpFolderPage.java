/*
 * Wizard page for choosing a mongodump root folder. Validating the path also scans it, storing the
 * dump entries it finds and whether the data is compressed, so both reflect the most recent
 * validation. A folder passes only when it exists, is readable and holds at least one dump entry.
 * Its entries must also be all compressed or all uncompressed, and compressed data additionally
 * needs gzip support.
 */
package t3.utils.export2;

import com.google.common.base.Strings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.pmw.tinylog.Logger;

import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.wizard.PathPickerPage;

/**
 * Select a mongodump output folder to import
 *
 */
public class MongodumpFolderPage extends PathPickerPage {

    final List<MongoDumpImportSource> foundEntries = new ArrayList<>();
    protected boolean compressed;
    final ImportWizard wizard;

    protected MongodumpFolderPage(ImportWizard wizard) {
        super("Select mongodump Folder", wizard.getSettings());
        this.wizard = wizard;
    }

    @Override
    protected String validatePath(String p) {
        // Cleared first so that a failed or changed path never keeps entries from an earlier scan.
        foundEntries.clear();
        String path = Strings.nullToEmpty(p).trim();
        if (path.isEmpty()) {
            return "Please select a directory";
        }
        // Relative input is resolved against the working directory and dot segments are removed,
        // so the messages show a full path.
        Path fullPath = Paths.get(new File(path).getAbsolutePath()).normalize();
        File fsEntry = fullPath.toFile();
        if (!fsEntry.exists()) {
            return "Directory does not exist: " + fullPath;
        } else if (!fsEntry.canRead()) {
            return "You don't have read permission for " + fullPath;
        }
        if (fsEntry.isDirectory()) {
            try {
                foundEntries.addAll(DumpFolderScanner.parse(path));
            } catch (IOException ex) {
                return "Error reading directory: " + ex.getMessage();
            }
            if (foundEntries.isEmpty()) {
                return "The selected folder does not seem to contain any mongodump exported data.\n"
                        + "\nmongodump folders have the following structure:"
                        + "\n"
                        + "\n|___ mongodump_root_folder"
                        + "\n       |"
                        + "\n       |___ first_database"
                        + "\n       |      |___ one_collection.bson"
                        + "\n       |      |___ one_collection.metadata.json"
                        + "\n       |"
                        + "\n       |___ second_database (optional)"
                        + "\n       |      |___ another_collection.bson"
                        + "\n       |      |___ another_collection.metadata.json"
                        + "\n       |"
                        + "\n       |___ oplog.bson (optional)"
                        + "\n"
                        + "\nPlease select a mongodump root folder.";
            } else {
                // Collects the distinct zipped flags, so one value means uniform data and two mean
                // a mix. For example, two gzipped collections and one plain collection give two
                // flags and the mixed-data error.
                List list = foundEntries.stream()
                        .map(entry -> entry.zipped)
                        .distinct()
                        .collect(Collectors.toList());
                if (list.size() != 1) {
                    return "The selected directory contains both compressed and uncompressed data.";
                } else {
                    // compressed is updated only when the data is uniform; other outcomes leave
                    // the earlier value in place.
                    compressed = (Boolean) list.get(0);
                    if (compressed && !wizard.mongorestore.supportsOption("--gzip")) {
                        return "The selected directory has compressed data but your mongodump executable does not support compression (the --gzip flag)";
                    }
                }
            }
        } else {
            return "The selected path already exists and is not a directory.";

        }
        // An empty string signals a valid folder.
        return "";
    }

    @Override
    protected String getBrowsedPath() {
        try {
            DirectoryDialog dialog = new DirectoryDialog(getShell());
            dialog.setText("Select mongodump Folder");
            // Returns null when the dialog is cancelled. Any failure is shown to the user and
            // logged, and null is returned.
            return dialog.open();
        } catch (Throwable t) {
            Dialogs.showError(getShell(),
                    "Execution Error",
                    "Could not execute the operation. Please try again.",
                    t);
            Logger.error(t, "Could not execute the operation. Please try again.");
        }
        return null;
    }

    @Override
    protected String getHint() {
        return "Select mongodump Folder";
    }

    @Override
    public IWizardPage getPreviousPage() {
        return wizard.startPage;
    }

    @Override
    public IWizardPage getNextPage() {
        return wizard.databaseSelectionPage;
    }

    /**
     * Reports the value set by the last uniform-data check in validatePath.
     */
    @Override
    public boolean isCompressed() {
        return compressed;
    }
}

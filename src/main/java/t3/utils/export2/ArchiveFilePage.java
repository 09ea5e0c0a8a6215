/*
 * Wizard page for choosing a mongodump archive file, with optional database and collection filters
 * that go into the import target. Two check boxes gate two text fields, and the collection filter
 * can only be turned on while the database filter is on. The toggle listeners keep that rule after
 * the initial state is set here. On advance the enabled fields are copied into the page's database
 * and collection, and disabled ones become null. createImportTask then pairs these with the chosen
 * file.
 */
package t3.utils.export2;

import com.google.common.base.Strings;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;
import org.pmw.tinylog.Logger;

import app.utils.NamespaceValidator;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.wizard.PathPickerPage;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/**
 * Select the archive file to import
 *
 */
public class ArchiveFilePage extends PathPickerPage {

    private String database;
    private String collection;
    Text databaseText;
    Text collectionText;
    final ImportWizard wizard;

    protected ArchiveFilePage(ImportWizard wizard) {
        super("Select Archive File to Import (mongorestore --archive)", wizard.getSettings());
        this.wizard = wizard;
        // Filters start from the wizard's source database and collection, with null turned into an
        // empty string so the text fields can display them.
        database = Strings.nullToEmpty(wizard.sourceDatabase);
        collection = Strings.nullToEmpty(wizard.sourceCollection);
    }

    @Override
    protected void createPathRow(final Composite result, GridLayoutBuilder defaultLayout) {
        super.createPathRow(result, defaultLayout);
        Composite radioComposite = new Composite(result, SWT.NONE);
        radioComposite.setLayout(GridLayoutBuilder.fillDefaults().spacing(5, 5).numColumns(2).create());
        radioComposite.setLayoutData(LayoutDataBuilder.fillDefaults().create());
        final Button dbButton = new Button(radioComposite, SWT.CHECK);
        dbButton.setText("Import data only for database ");
        databaseText = new Text(radioComposite, SWT.BORDER | SWT.SINGLE);
        databaseText.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
        databaseText.setText(database);
        final Button collectionButton = new Button(radioComposite, SWT.CHECK);
        collectionButton.setText("Import data only for collection ");
        collectionText = new Text(radioComposite, SWT.BORDER | SWT.SINGLE);
        collectionText.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
        collectionText.setText(collection);
        dbButton.addSelectionListener(new DatabaseToggleListener(this, dbButton, collectionButton));
        collectionButton.addSelectionListener(new CollectionToggleListener(this, collectionButton));
        // Initial state comes from the prefilled text. For example, database "shop" with an empty
        // collection gives the database field enabled and its box checked. The collection box is
        // then enabled but unchecked, and its field disabled.
        databaseText.setEnabled(!databaseText.getText().isEmpty());
        collectionText.setEnabled(databaseText.isEnabled() && !collectionText.getText().isEmpty());
        dbButton.setSelection(databaseText.isEnabled());
        collectionButton.setEnabled(dbButton.getSelection());
        collectionButton.setSelection(collectionText.isEnabled());
    }

    @Override
    public boolean tryAdvance() {
        // A disabled field is stored as null rather than its text, so an unchecked filter means no
        // filter in the task built by createImportTask.
        database = databaseText.isEnabled() ? databaseText.getText() : null;
        collection = collectionText.isEnabled() ? collectionText.getText() : null;
        return super.tryAdvance();
    }

    @Override
    protected String getBrowsedPath() {
        try {
            FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
            dialog.setText("Select mongodump archive to import");
            dialog.setFilterExtensions(new String[]{"*.agz", "*.archive", "*"});
            dialog.setFilterNames(new String[]{"GZipped Archive File (*.agz)", "Archive File (*.archive)",
                    "All Files (*.*)"});
            // Returns null when the dialog is cancelled. Any failure while opening it is shown to
            // the user and logged, and null is returned as well.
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
        return "Select mongodump archive to import";
    }

    @Override
    protected String validatePath(String path) {
        return checkPath(path, false, true);
    }

    @Override
    public String validate() {
        // Checks run in order and the first failure wins: path, database name, collection name,
        // combined namespace, then gzip support. An empty string means the page is valid.
        String message = super.validate();
        if (!Strings.isNullOrEmpty(message)) {
            return message;
        }
        if (databaseText.isEnabled() && !NamespaceValidator.isValidDatabaseName(databaseText.getText())) {
            return "Invalid database name";
        }
        if (collectionText.isEnabled() && !NamespaceValidator.isValidCollectionName(collectionText.getText())) {
            return "Invalid collection name";
        }
        if (collectionText.isEnabled() && !NamespaceValidator.isValidNamespace(databaseText.getText(), collectionText.getText())) {
            return "Invalid collection namespace";
        }
        // A compressed archive is accepted only if the wizard's mongorestore reports support for
        // the --gzip option.
        if (isCompressed() && !wizard.mongorestore.supportsOption("--gzip")) {
            return "The selected archive file is compressed but your mongodump executable does not support  compression (the --gzip flag)";
        }
        return "";
    }

    @Override
    public IWizardPage getPreviousPage() {
        return wizard.startPage;
    }

    @Override
    public IWizardPage getNextPage() {
        return wizard.restoreOptionsPage;
    }

    /**
     * @return The chosen archive file to import, with the optional database and collection filter
     */
    public ImportTarget createImportTask() {
        // Uses the values captured by the last tryAdvance, not the live text fields.
        return new ImportTarget(database, collection, getTargetFile());
    }
}

/*
 * Wizard page that picks a CSV source and sets the target database, collection and insertion mode
 * for it. The fields start from the wizard's source database and collection and
 * OVERWRITE_EXISTING. commitInput copies the widgets into those fields, and buildImportTask turns
 * them and the selected source into an OutputJob. Browsing for a file fills empty target fields
 * with names taken from the file path. After its name checks, validateInput hands the selected
 * source to the wizard's two CSV options pages, so they hold the current source before the user
 * moves on to them.
 */
package t3.utils.export2;

import com.google.common.base.Strings;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.pmw.tinylog.Logger;

import app.utils.NamespaceValidator;
import t3.utils.export.conflict.CsvFormat;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.wizard.SrcFilePage;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class CsvFilePage extends SrcFilePage {

  final ImportWizard wizard;
  /**
   * CSV format built once from this page's settings and handed out by getSourceCache.
   */
  private final CsvFormat cache;
  private String targetDbName;
  private String targetCollectionName;
  /**
   * Set to null by commitInput when no combo entry is selected; validateInput reports that case.
   */
  private InsertionMode insertMode;
  
  private Text dbText;
  private Text collectionText;
  private Combo modeCombo;

  protected CsvFilePage(ImportWizard wizard) {
    super("Select CSV file to import", true, wizard.getSettings());
    this.wizard = wizard;
    this.cache = new CsvFormat(getSettings()); 
    
    this.targetDbName = Strings.nullToEmpty(wizard.sourceDatabase);
    this.targetCollectionName = Strings.nullToEmpty(wizard.sourceCollection);
    this.insertMode = InsertionMode.OVERWRITE_EXISTING;
  }

  @Override
  protected void createPageControls(Composite parent, GridLayoutBuilder lb) {
    super.createPageControls(parent, lb);

    Composite comp = new Composite(parent, SWT.NONE);
    comp.setLayout(GridLayoutBuilder.gridLayout().margins(5, 5).numColumns(2).create());
    comp.setLayoutData(LayoutDataBuilder.gridData().create());

    new Label(comp, SWT.NONE).setText("Target database:");
    dbText = new Text(comp, SWT.BORDER|SWT.SINGLE);
    dbText.setLayoutData(LayoutDataBuilder.gridData().grab(true, false).create());
    dbText.setText(targetDbName);
    dbText.setData("@@_3T_COMPONENT_ID_@@","IMPORT_CSV_TARGET_DB_TEXT");
    
    new Label(comp, SWT.NONE).setText("Target collection:");
    collectionText = new Text(comp, SWT.BORDER|SWT.SINGLE);
    collectionText.setLayoutData(LayoutDataBuilder.gridData().grab(true, false).create());
    collectionText.setText(targetCollectionName);

    new Label(comp, SWT.NONE).setText("Insertion mode:");
    modeCombo = new Combo(comp, SWT.READ_ONLY);
    // Combo entries are added in enum declaration order, so a combo index equals a
    // InsertionMode ordinal. Both the select below and commitInput rely on this.
    Stream.of(InsertionMode.values()).map(InsertionMode::toLongDescription).forEach(modeCombo::add);
    modeCombo.select(this.insertMode.ordinal());
  }

  @Override
  public boolean commitInput() {
    this.targetDbName = dbText.getText();
    this.targetCollectionName = collectionText.getText();
    try {
      // getSelectionIndex returns -1 when nothing is selected, and indexing the values array with
      // -1 throws ArrayIndexOutOfBoundsException, a subclass of IndexOutOfBoundsException, which
      // is mapped to a null mode.
      this.insertMode = InsertionMode.values()[modeCombo.getSelectionIndex()];
    } catch (IndexOutOfBoundsException e) {
      this.insertMode = null;
    }

    return super.commitInput();
  }
  
  @Override
  protected String browseForFile() {
    try {
      FileDialog dlg = new FileDialog(getShell(), SWT.OPEN);
      dlg.setText("Select CSV file to import");
      dlg.setFilterExtensions(new String[] {"*.csv", "*"});
      dlg.setFilterNames(new String[] { "CSV File (*.csv)", "All Files (*.*)"});

      String selectedFile = dlg.open();
      if (selectedFile != null) {
        Path srcPath = Paths.get(selectedFile);
        
        // The last path element is the file name; a trailing .csv is dropped in any letter case.
        String defaultName = srcPath.getName(srcPath.getNameCount() - 1).toString();
        if (defaultName.toLowerCase().endsWith(".csv")) {
          defaultName = defaultName.substring(0, defaultName.length() - 4);
        }
        // The first dot splits the name into database and collection. Example:
        // /data/shop.orders.csv gives defaultName shop.orders, i = 4, database shop and collection
        // orders.
        int i = defaultName.indexOf('.');
        
        // Only empty fields are filled, so names the user already typed are kept.
        if (dbText.getText().isEmpty()) {
          if (i > 0) {
            dbText.setText(defaultName.substring(0, i));
          } else if (srcPath.getNameCount() > 1) {
            dbText.setText(srcPath.getName(srcPath.getNameCount()-2).toString());
          }
        }

        if (collectionText.getText().isEmpty()) {
          // A dot as the last character leaves nothing after it. Example: shop. gives i = 4 and
          // length 5, so the whole name shop. becomes the collection.
          if (i > 0 && i+1 < defaultName.length()) {
            collectionText.setText(defaultName.substring(i+1, defaultName.length()));
          } else {
            collectionText.setText(defaultName);
          }
        }
      }

      return selectedFile;
    } catch (Throwable e) {
      Dialogs.showError(getShell(), "Execution Error",
          "Could not execute the operation. Please try again.", e);
      Logger.error(e, "Could not execute the operation. Please try again.");
    }
    return null;
  }

  @Override
  protected String getAlternateLabel() {
    return "Import CSV from Clipboard";
  }

  @Override
  protected String getPageTitle() {
    return "Select CSV file to import";
  }

  @Override
  protected String normalizeName(String name) {
    return toValidName(name, false, true);

  }

  @Override
  public String validateInput() {
    String errorMsg = super.validateInput();
    if (!Strings.isNullOrEmpty(errorMsg)) {
      return errorMsg;
    }

    if (dbText.getText().isEmpty()) {
      return "A target database name is required for CSV import";
    }

    if (!NamespaceValidator.isValidDatabaseName(dbText.getText())) {
      return "Invalid target database name";
    }

    if (collectionText.getText().isEmpty()) {
      return "A target collection name is required for CSV import";
    }
    
    if (!NamespaceValidator.isValidCollectionName(collectionText.getText())) {
      return "Invalid target collection name";
    }
    
    if (!NamespaceValidator.isValidNamespace(dbText.getText(), collectionText.getText())) {
      return "Invalid target collection namespace";
    }
    
    // Reads the field set by commitInput, not the combo, so this relies on a commit having run.
    if (this.insertMode == null) {
      return "Please select an insertion mode";
    }

    // Passes the chosen source to both CSV options pages during validation; an IOException from
    // either setter becomes the error text shown to the user.
    try {
      wizard.csvOptionsPage.setSource(getSelectedSource());
      wizard.csvOptionsDetailPage.setCsvSource(getSelectedSource());
    } catch (IOException e) {
      Logger.debug(e);
      return e.getMessage();
    }

    return "";
  }

  @Override
  public IWizardPage getPreviousPage() {
    return wizard.startPage;
  }

  @Override
  public IWizardPage getNextPage() {
    return wizard.csvOptionsPage;
  }

  public OutputJob buildImportTask() {
    // Uses the committed names and mode, while the source is read from the page at call time.
    return new OutputJob(this.targetDbName, this.targetCollectionName, getSelectedSource(), this.insertMode);
  }
  
  public CsvFormat getSourceCache() {
    return this.cache;
  }
}

/*
 * First wizard page: it chooses the import format from the wizard's categories and stores it in
 * the wizard's importCategory, which also selects the next page from categoryPages. validate
 * checks what each format needs. BSON folder and archive need a mongorestore executable, fetched
 * lazily through the wizard's supplier, and an archive also needs --archive support. The SQL table
 * format needs a feature check that can throw ValidationException.
 */
package t3.utils.export2;

import org.eclipse.jface.wizard.IWizardPage;

import app.utils.Artifact;
import app.utils.Feature;
import app.utils.StudioApp;
import t3.utils.gui.wizard.ChoicePage;
import t3.utils.gui.wizard.ValidationException;

public class ImportFormatPage extends ChoicePage {

  final ImportWizard wizard;

  public ImportFormatPage(ImportWizard containingWizard) {
    super("Choose Import Format", containingWizard.getSettings(), containingWizard.importCategories, 70, 15);

    this.wizard = containingWizard;
  }

  protected void setFormat(DataFormat format) {
    super.onSelectionChanged(format);
    wizard.importCategory = format;
  }

  @Override
  public String validate() throws ValidationException {
    switch (wizard.importCategory) {
      case BSON_FOLDER:
      case BSON_ARCHIVE:
        // Fetched once and cached in the wizard; if the supplier returns null, the next validate
        // asks again.
        if (wizard.mongorestore == null) {
          wizard.mongorestore = (Artifact) wizard.mongorestoreSupplier.get();
        }
        if (wizard.mongorestore == null) {
          return "A 'mongorestore' executable is required. Please configure the settings in Edit -> Preferences... window.";
        }
        break;
      case SQL_LIVE_TABLE:
        if (!StudioApp.checkFeature(getShell(), Feature.SQL_IMPORT)) {
          throw new ValidationException(this);
        }
        break;
      default:
        break;
    }

    // Reached for BSON_ARCHIVE only after the null check above passed, so mongorestore is non-null
    // here.
    if (wizard.importCategory.equals(DataFormat.BSON_ARCHIVE) && !wizard.mongorestore.supportsOption("--archive")) {
      return "The current version of 'mongorestore' does not support import from a mongodump archive";
    }

    return "";
  }

  protected DataFormat getFormat() {
    return wizard.importCategory;
  }

  @Override
  public IWizardPage getNextPage() {
    return wizard.categoryPages.get(wizard.importCategory);
  }

  @Override
  public IWizardPage getPreviousPage() {
    // this is the first page
    return null;
  }

  /**
   * The selection arrives as an Object holding the chosen DataFormat.
   */
  @Override
  protected void onSelectionChanged(Object pages) {
    setFormat((DataFormat) pages);
  }

  @Override
  protected Object getDefaultValue() {
    return getFormat();
  }
}

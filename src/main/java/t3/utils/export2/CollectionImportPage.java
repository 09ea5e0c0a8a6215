/*
 * Wizard page that picks a source collection through the inherited source page and adds target
 * database and collection fields for the import. The constructor seeds the targets from the
 * wizard's source database and collection, with null turned into empty text. commitInput copies
 * the text fields into the stored target names before the superclass commits, and
 * createImportSource builds the work unit from those stored names. validateInput runs the
 * inherited checks first, then rejects a target equal to the chosen source and any empty or
 * invalid name. The page sits between the start page and the preview page.
 */
package t3.utils.export2;

import com.google.common.base.Strings;

import java.util.Objects;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import app.utils.NamespaceValidator;
import t3.utils.export.conflict.CollectionExport;
import t3.utils.swt.LayoutDataBuilder;

public class CollectionImportPage extends CollectionSourcePage {
   
  final ImportWizard wizard;
  private String targetDbName;
  private String targetCollectionName;
  
  private Text dbText;
  private Text collectionText;

  public CollectionImportPage(ImportWizard wizard) {
    super("Choose Source Collection", wizard.connectionManager, true, wizard.getSettings());
    this.wizard = wizard;
    this.targetDbName = Strings.nullToEmpty(wizard.sourceDatabase);
    this.targetCollectionName = Strings.nullToEmpty(wizard.sourceCollection);
          
    modeLabelText = "Import mode:";
    sourceLabelText = "Choose Source Collection:";
    connectLabelText = "Connect to Source";
    showOptionsPanel = false;
  }


  
  /**
   * Adds the two target rows ahead of the inherited target fields, so they come first in comp,
   * each filled with the name seeded in the constructor.
   */
  @Override
  protected void createTargetFields(Composite comp) {
    
    new Label(comp, SWT.NONE).setText("Target database:");
    dbText = new Text(comp, SWT.BORDER|SWT.SINGLE);
    dbText.setLayoutData(LayoutDataBuilder.gridData().grab(true, false).create());
    dbText.setText(targetDbName);

    new Label(comp, SWT.NONE).setText("Target collection:");
    collectionText = new Text(comp, SWT.BORDER|SWT.SINGLE);
    collectionText.setLayoutData(LayoutDataBuilder.gridData().grab(true, false).create());
    collectionText.setText(targetCollectionName);
    
    super.createTargetFields(comp);
  }



  /**
   * Reads the stored target names, not the text fields, so text typed after the last commitInput
   * does not reach the work unit.
   */
  public CollectionWorkUnit createImportSource() {
    return new CollectionWorkUnit(wizard, super.getImportSource(), targetDbName, targetCollectionName, getSelectedMode());
  }

  @Override
  public boolean commitInput() {
    // Copied before the superclass commit, so a later createImportSource sees the names the user
    // just entered.
    this.targetDbName = dbText.getText();
    this.targetCollectionName = collectionText.getText();
    
    return super.commitInput();
  }



  @Override
  public IWizardPage getNextPage() {
    return wizard.previewPage;
  }

  @Override
  public IWizardPage getPreviousPage() {
    return wizard.startPage;
  }
  
  @Override
  public String validateInput() {
    String errorMsg = super.validateInput();
    if (!Strings.isNullOrEmpty(errorMsg)) {
      return errorMsg;
    }

    // Builds a target from the wizard's connection and the raw typed names and compares it with
    // the selected source; equality means copying a collection onto itself. This runs before the
    // empty-name checks.
    if (Objects.equals(getSourceCollection(), CollectionTarget.ofConnection(wizard.connection, dbText.getText(), collectionText.getText()))) {
      return "Cannot import a collection to itself.\n\n"
          + "Please choose another source or target.";
    }
    
    // From here each check returns on the first failure: empty, then each name alone, then the
    // combined namespace; an empty string means the input is valid.
    if (dbText.getText().isEmpty()) {
      return "A target database name is required for import";
    }

    if (!NamespaceValidator.isValidDatabaseName(dbText.getText())) {
      return "Invalid target database name";
    }

    if (collectionText.getText().isEmpty()) {
      return "A target collection name is required for import";
    }
    
    if (!NamespaceValidator.isValidCollectionName(collectionText.getText())) {
      return "Invalid target collection name";
    }
    
    if (!NamespaceValidator.isValidNamespace(dbText.getText(), collectionText.getText())) {
      return "Invalid target collection namespace";
    }
    
    return "";
  }
  
  /**
   * Each call creates a new work unit from the committed state rather than returning a cached one.
   */
  @Override
  public CollectionExport getImportSource() {
    return createImportSource();
  }

}

/*
 * Wizard page that chooses a source SQL table through the inherited dialog and adds target
 * database and collection fields for the MongoDB side. The target names start from the wizard's
 * source database and collection, with null turned into empty text. commitInput copies the text
 * fields into them before the superclass commits. validateInput runs the inherited checks first,
 * then requires both names to be non-empty and valid alone and as a namespace. The page follows
 * the start page and leads to the SQL columns page.
 */
package t3.utils.export2;

import com.google.common.base.Strings;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import app.utils.NamespaceValidator;
import t3.utils.importwizard.pages.SqlTableDialog;
import t3.utils.swt.LayoutDataBuilder;

public class SqlImportPage extends SqlTableDialog {

  final ImportWizard wizard;
  /**
   * Hold the names from the last commit, not the live text, and are visible to the rest of the
   * package.
   */
  String targetDbName;
  String targetCollectionName;
  
  private Text dbText;
  private Text collectionText;


  protected SqlImportPage(ImportWizard wizard) {
    super("Select Source SQL Table && Target MongoDB Collection", wizard.connectionFactory, wizard.getSettings());
    this.wizard = wizard;
    this.targetDbName = Strings.nullToEmpty(wizard.sourceDatabase);
    this.targetCollectionName = Strings.nullToEmpty(wizard.sourceCollection);

    modeLabelText = "Import mode:";
    sourceLabelText = "Choose Source SQL Table:";
    connectLabelText = "Connect to Source SQL Server";
  }
  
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

  @Override
  public IWizardPage getNextPage() {
    return wizard.sqlColumnsPage;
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

    // Each check returns on the first failure: empty, then each name alone, then the combined
    // namespace.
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

  @Override
  public boolean commitInput() {
    // Copied before the superclass commit so the committed state holds the names the user just
    // entered.
    this.targetDbName = dbText.getText();
    this.targetCollectionName = collectionText.getText();

    return super.commitInput();
  }
}

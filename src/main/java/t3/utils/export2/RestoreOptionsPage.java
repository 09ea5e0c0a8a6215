/*
 * Wizard page that shows the mongorestore options from the wizard's BSON, restore and collection
 * option maps as buttons and validates their values. getAllOptions streams all three maps afresh
 * on each call, so creation, listener setup, refresh and validation act on the same buttons.
 * Moving forward hides the summary page's content before returning that page.
 */
package t3.utils.export2;

import com.google.common.base.Strings;

import java.util.Collection;
import java.util.stream.Stream;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Composite;

import app.utils.gui.OptionButton;
import app.utils.gui.TextOptionButton;
import t3.utils.gui.wizard.BasePage;

public class RestoreOptionsPage extends BasePage {

  final ImportWizard wizard;

  protected RestoreOptionsPage(ImportWizard wizard) {
    super("Set mongorestore Options", wizard.getSettings());
    this.wizard = wizard;
  }

  @Override
  protected void createContent(Composite parent) {
    getAllOptions().forEach(b -> b.createButton(parent));
    getAllOptions().forEach(b -> b.addSelectionListener(new RestoreOptionListener(this)));
  }

  @Override
  public IWizardPage getNextPage() {
    wizard.summaryPage.setContentVisible(false);
    return wizard.summaryPage;
  }

  @Override
  public IWizardPage getPreviousPage() {
    // Archive imports go back to their category page; every other format goes back to the preview
    // page.
    switch (wizard.importCategory) {
      case BSON_ARCHIVE:
        return wizard.categoryPages.get(wizard.importCategory);
      default:
        return wizard.previewPage;
    }
  }
  
  @Override
  public void refresh() {
    getAllOptions().forEach(b -> b.setEnabled(true));
    super.refresh();
  }

  @Override
  public String validate() {
    // Checks only selected text options; the first non-blank trimmed error wins, and empty text
    // means valid.
    return getAllOptions()
        .filter(b -> b.getSelected())
        .filter(TextOptionButton.class::isInstance)
        .map(TextOptionButton.class::cast)
        .map(op -> op.getValidationError())
        .map(Strings::nullToEmpty)
        .map(String::trim)
        .filter(s -> !s.isEmpty())
        .findFirst()
        .orElse("");
  }

  @SuppressWarnings("unchecked")
  protected Stream<OptionButton> getAllOptions() {
    return Stream.of(new Collection[] {wizard.bsonOptions.values(), wizard.restoreOptions.values(), wizard.collectionOptions.values()})
        .flatMap(Collection::stream);
  }

}

/*
 * Copies the import check box state into the owner's importExisting flag. The options pane is then
 * shown and included in the parent's layout only while that box is checked.
 */
package app.ui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/** Shows or hides the options pane depending on the state of the import check box. */
class ToggleVisibilityListener extends SelectionAdapter {
  final Composite optionsPane;
  final GridData layoutData;
  final Composite layoutParent;
  final AnalysisOptionsPanel owner;

  ToggleVisibilityListener(
      AnalysisOptionsPanel owner,
      Composite optionsPane,
      GridData layoutData,
      Composite layoutParent) {
    this.owner = owner;
    this.optionsPane = optionsPane;
    this.layoutData = layoutData;
    this.layoutParent = layoutParent;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    owner.importExisting = owner.importCheck.getSelection();
    optionsPane.setVisible(owner.importExisting);
    // Excluding the hidden pane from layout keeps it from leaving an empty gap; hiding it alone
    // would not free its space.
    layoutData.exclude = !owner.importExisting;
    // Lays out the parent again so the other controls move into or out of the space the pane used.
    layoutParent.layout(false);
  }
}

/*
 * Handles clicks on the "Generate documentation" button by asking the results panel, read from the
 * owning panel at click time, to generate documentation.
 */
package app.ui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class GenerateDocsListener extends SelectionAdapter {
  final AnalysisResultsPanel panel;

  GenerateDocsListener(AnalysisResultsPanel panel) {
    this.panel = panel;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    panel.resultsPanel.generateDocumentation();
  }
}

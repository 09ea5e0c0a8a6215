/*
 * Forwards clicks on the save button to the owning panel's saveResults, which asks where to save
 * the shown result.
 */
package app.ui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SaveResultsListener extends SelectionAdapter {
  final AnalysisResultsPanel panel;

  SaveResultsListener(AnalysisResultsPanel panel) {
    this.panel = panel;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    panel.saveResults();
  }
}

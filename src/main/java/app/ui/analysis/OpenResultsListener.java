/*
 * Forwards clicks on the open button to the owning panel's openResults, which shows the file
 * dialog and loads the chosen file.
 */
package app.ui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class OpenResultsListener extends SelectionAdapter {
  final AnalysisResultsPanel panel;

  OpenResultsListener(AnalysisResultsPanel panel) {
    this.panel = panel;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    panel.openResults();
  }
}

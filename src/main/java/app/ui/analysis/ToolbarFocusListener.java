/*
 * Forwards focus on the toolbar to the panel's notifyFocus, so clicking a toolbar button counts as
 * focusing the whole panel.
 */
package app.ui.analysis;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

class ToolbarFocusListener extends FocusAdapter {
  final AnalysisResultsPanel panel;

  ToolbarFocusListener(AnalysisResultsPanel panel) {
    this.panel = panel;
  }

  @Override
  public void focusGained(FocusEvent e) {
    panel.notifyFocus();
  }
}

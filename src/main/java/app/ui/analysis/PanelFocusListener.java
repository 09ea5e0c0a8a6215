/*
 * Tells the owning panel, and through it the controller, whenever the panel itself gains focus.
 */
package app.ui.analysis;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

class PanelFocusListener extends FocusAdapter {
  final AnalysisResultsPanel panel;

  PanelFocusListener(AnalysisResultsPanel panel) {
    this.panel = panel;
  }

  @Override
  public void focusGained(FocusEvent e) {
    panel.notifyFocus();
  }
}

/*
 * Tints an actionable item label while the pointer is over it, using a system shadow color.
 */
package app.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.widgets.Label;

class HoverHighlightListener extends MouseTrackAdapter {
  final Label label;
  final ItemComposite owner;
  HoverHighlightListener(ItemComposite owner, Label label) {
    this.owner = owner;
    this.label = label;
  }
  @Override
  public void mouseEnter(MouseEvent e) {
    label.setBackground(label.getDisplay().getSystemColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
  }
  @Override
  public void mouseExit(MouseEvent e) {
    // A null background restores the label's default background.
    label.setBackground(null);
  }
}

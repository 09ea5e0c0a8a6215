/*
 * Records the pointer's latest position over an item label into its ItemComposite;
 * ItemClickListener reads it on release.
 */
package app.utils.gui;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;

class MouseMoveTracker implements MouseMoveListener {
  final ItemComposite owner;
  MouseMoveTracker(ItemComposite owner) {
    this.owner = owner;
  }
  @Override
  public void mouseMove(MouseEvent e) {
    owner.lastX = e.x;
    owner.lastY = e.y;
  }
}

/*
 * Gives press feedback on an item label. On release inside the label it passes the item's action
 * to the click consumer.
 */
package app.utils.gui;

import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Label;

class ItemClickListener extends MouseAdapter {
  final Label label;
  final DocItem item;
  final Consumer onClick;
  final ItemComposite owner;
  ItemClickListener(ItemComposite owner, Label label, DocItem item, Consumer onClick) {
    this.owner = owner;
    this.label = label;
    this.item = item;
    this.onClick = onClick;
  }
  @Override
  public void mouseDown(MouseEvent e) {
    // A darker shadow while pressed. The release below sets a lighter shadow, not the default
    // background.
    label.setBackground(label.getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
  }

  @Override
  public void mouseUp(MouseEvent e) {
    label.setBackground(label.getDisplay().getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
    Point labelSize = label.getSize();
    // The release position comes from lastX and lastY, which MouseMoveTracker writes, not from the
    // event. For example, a label 80 wide with its last move at x 90 gives no click.
    if (owner.lastX < labelSize.x && owner.lastY < labelSize.y) {
      if (item != null && onClick != null) { // mouse released inside the label
        onClick.accept(item.getAction());
      }
    }
  }
}

/*
 * Adds visual feedback to ConsumerDropListener: the control's background changes while text is
 * dragged over it and is restored when the drag leaves.
 */
package app.utils;

import java.util.function.Consumer;

import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;

public class HighlightingDropListener extends ConsumerDropListener {

  protected Control control;

  protected Color originalBackground;

  public HighlightingDropListener(Control control, Consumer consumer) {
    super(consumer);
    this.control = control;
    // Captured once at construction, so a background set on the control later is overwritten by
    // dragLeave.
    originalBackground = control.getBackground();
  }

  @Override
  public void dragEnter(DropTargetEvent e) {
    if (TextTransfer.getInstance().isSupportedType(e.currentDataType)) {
      control.setBackground(control.getDisplay().getSystemColor(26));
    }
  }

  @Override
  public void dragLeave(DropTargetEvent e) {
    control.setBackground(originalBackground);
  }
}

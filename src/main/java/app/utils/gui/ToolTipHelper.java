/*
 * Creates SWT tool tips and places them just below a control's left edge, 5 pixels in and 5 pixels
 * down.
 */
package app.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ToolTip;

public class ToolTipHelper {
  static final int xOffset = 5;
  static final int yOffset = 5;
  static final int displayDelay = 300;
  static final int hideDelay = 1000;

  /**
   * The tool tip is not shown here and does not hide on its own.
   */
  public static ToolTip createToolTip(Control control, String title, String text) {
    ToolTip toolTip = new ToolTip(control.getShell(), SWT.NONE);

    toolTip.setText(title);
    toolTip.setMessage(text);
    toolTip.setAutoHide(false);

    positionToolTip(toolTip, control);

    return toolTip;
  }

  /** Places an existing tooltip at the control again, e.g. when the control is shown anew. */
  public static void attachToolTip(ToolTip toolTip, Control control) {
    positionToolTip(toolTip, control);
  }

  public static void positionToolTip(ToolTip toolTip, Control control) {
    Point location = control.getLocation();
    Point displayPoint;
    // getLocation is relative to the parent, so it is mapped through the parent. For example,
    // (10,20) in a parent at display (100,200), with a control 25 high, gives (115,250).
    if (null != control.getParent()) displayPoint = control.getParent().toDisplay(location);
    else displayPoint = control.toDisplay(location);
    displayPoint.x += xOffset;
    displayPoint.y += control.getSize().y + yOffset;
    toolTip.setLocation(displayPoint);
  }
}

package app.utils.gui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

/**
 * Lets TypeAheadListener read and change text on different control types. The selection's x is its
 * start index.
 */
public interface ControlAccessor {
  /**
   * @param c
   * @return the contents of the control's content field.
   */
  public String getControlContents(Control c);
  /**
   * @param c
   * @return The character index selection in the control's content field.
   */
  public Point getSelection2(Control c);
  /**
   * Sets the text shown in the control's content field.
   * @param c
   * @param t
   */
  public void selectOrSetText(Control c, String t);
  /**
   * Sets the selection range for the control's content field.
   * @param c
   * @param i
   * @param j
   */
  public void setSelectionRange(Control c, int i, int j);

}

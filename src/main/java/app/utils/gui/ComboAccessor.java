/*
 * Adapts a Combo to ControlAccessor so that type-ahead can read and change its text and selection.
 */
package app.utils.gui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;

public class ComboAccessor implements ControlAccessor {
  @Override
  public String getControlContents(Control c) {
    return ((Combo)c).getText();
  }
  @Override
  public Point getSelection2(Control c) {
    return ((Combo)c).getSelection();
  }
  @Override
  public void selectOrSetText(Control c, String text) {
    Combo combo = (Combo)c;
    // An exact match selects that list entry; otherwise the text is set as free text.
    int matchIndex = combo.indexOf(text);
    if (matchIndex != -1) {
      combo.select(matchIndex);
    } else {
      combo.setText(text);
    }
  }
  /**
   * The second argument becomes the Point's y, which Combo uses as the selection end.
   * TypeAheadListener passes the item length, so the selection runs to the end of the text.
   */
  @Override
  public void setSelectionRange(Control c, int selection, int length) {
    ((Combo)c).setSelection(new Point(selection, length));
  }
}

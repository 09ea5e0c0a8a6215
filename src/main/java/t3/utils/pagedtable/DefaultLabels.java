/*
 * Fallback labels for a DefaultColumn with no provider set. Every method returns null, so cells
 * get no text, image, colours, font or tooltip of their own, including for getText, the one
 * abstract CellLabels method.
 */
package t3.utils.pagedtable;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

class DefaultLabels implements CellLabels {
  final DefaultColumn column;

  DefaultLabels(DefaultColumn column) {
    this.column = column;
  }

  @Override
  public String getText(Object each) {
    return null;
  }

  @Override
  public Image getImage(Object each) {
    return null;
  }

  @Override
  public Color getBackground(Object each) {
    return null;
  }

  @Override
  public Color getForeground(Object each) {
    return null;
  }

  @Override
  public Font getFont(Object each) {
    return null;
  }

  @Override
  public String getToolTipText(Object each) {
    return null;
  }
}

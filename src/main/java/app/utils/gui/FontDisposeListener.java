/*
 * Disposes a font when the widget it listens on is disposed; ItemComposite uses it for its bold
 * label font.
 */
package app.utils.gui;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;

class FontDisposeListener implements DisposeListener {
  final Font font;
  final ItemComposite owner;
  FontDisposeListener(ItemComposite owner, Font font) {
    this.owner = owner;
    this.font = font;
  }
  @Override
  public void widgetDisposed(DisposeEvent e) {
    font.dispose();
  }
}

/*
 * Swaps a label's image on mouse press and release. LayoutHelper.setSwappableImage installs it.
 */
package app.utils.gui;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Label;

final class ImageSwapListener extends MouseAdapter {
  final Label label;
  final Image downImage;
  final Image upImage;

  ImageSwapListener(Label label, Image downImage, Image upImage) {
    this.label = label;
    this.downImage = downImage;
    this.upImage = upImage;
  }

  /**
   * Shows the pressed image while the button is down.
   */
  public void mouseDown(MouseEvent e) {
    label.setImage(downImage);
  }
  public void mouseUp(MouseEvent e) {
    label.setImage(upImage);
  }
}

/*
 * Builds one entry of an ItemListComposite: a composite holding an optional field-type icon and a
 * bold label with the item's text. Items that have an action get hover highlighting and click
 * handling. Items without one are shown in gray and react to no clicks. MouseMoveTracker writes
 * the last pointer position into lastX and lastY, and ItemClickListener reads them on release. The
 * bold font is created here and disposed with the root.
 */
package app.utils.gui;

import java.util.Optional;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import app.utils.TextUtils;
import app.utils.docsview.Icons;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

class ItemComposite {

  private final DocItem item;
  private final Consumer onClick;
  final Composite root;
  /**
   * The pointer position in label coordinates from the last move over the label; it starts at 0,0.
   */
  int lastX = 0;
  int lastY = 0;

  ItemComposite(ItemListComposite parent, DocItem item, Consumer onClick) {
    root = new Composite(parent, SWT.NONE);
    this.item = item;
    this.onClick = onClick;
    // A null type, or a type with no icon, gives null and a one-column layout.
    Image image = Optional.ofNullable(item.getType()).map(type -> Icons.getFieldTypeImage(type)).orElse(null);
    root.setLayout(GridLayoutBuilder.builder()
        .numColumns(image==null?1:2)
        .equalWidth(false)
        .margins(0, 0)
        .extendedMargins(0, 0, 0, 0)
        .spacing(1, 0)
        .create());

    if (image != null) {
      Label imageLabel = new Label(root, SWT.NONE);
      imageLabel.setImage(image);
      imageLabel.setLayoutData(LayoutDataBuilder.builder()
          .align(SWT.CENTER, SWT.BOTTOM)
          .span(1, 1)
          .grab(false, false)
          .create());
    }

    Label itemLabel = new Label(root, SWT.NONE);
    itemLabel.setText(TextUtils.toLabelText(item.getText()));
    // The gray comes from the color registry and is not disposed here.
    if (item.getAction() == null) {
      itemLabel.setForeground(ColorUtil.getColor(127,127,127));
    }
    itemLabel.setLayoutData(LayoutDataBuilder.builder()
        .align(SWT.FILL, SWT.CENTER)
        .span(1, 1)
        .grab(true, false)
        .create());
    itemLabel.addMouseMoveListener(new MouseMoveTracker(this));

    if (item.getAction() != null) {
      itemLabel.addMouseTrackListener(new HoverHighlightListener(this, itemLabel));
      itemLabel.addMouseListener(new ItemClickListener(this, itemLabel, item, onClick));
    }

    // Builds a bold font from the label's font data. The new Font is disposed by
    // FontDisposeListener when the root goes away.
    FontData[] fontData = itemLabel.getFont().getFontData();
    for (int i = 0; i<fontData.length; i++) {
      fontData[i].setStyle(SWT.BOLD);
    }
    Font boldFont = new Font(itemLabel.getDisplay(), fontData);
    itemLabel.setFont(boldFont);

    root.addDisposeListener(new FontDisposeListener(this, boldFont));
  }
}

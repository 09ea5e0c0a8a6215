/*
 * Shows a row of DocItems, each built by ItemComposite, with a ">" label between neighbors. Each
 * setItems call rebuilds the whole row. Clicking an item that has an action passes the action to
 * the given consumer.
 */
package app.utils.gui;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

import t3.utils.docsview.tableview.DocumentContext;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public final class ItemListComposite extends Composite {

  private final ArrayList items = new ArrayList();

  public ItemListComposite(Composite parent) {
    super(parent, SWT.NONE);
  }

  /**
   * Disposes the old children before creating the layout and the new children. With n items there
   * are 2n columns for 2n-1 controls: 3 items give 6 columns holding 3 entries and 2 separators,
   * so everything stays on one row.
   */
  public void setItems(List items, Consumer<DocumentContext> onClick) {
    this.items.clear();
    this.items.addAll(items);
    for (Control child : Lists.newArrayList(getChildren())) {
      child.dispose();
    }
    setLayout(GridLayoutBuilder.builder()
        .numColumns(items.size()*2)
        .equalWidth(false)
        .margins(0, 0)
        .extendedMargins(5, 0, 0, 5)
        .spacing(0, 0)
        .create());
    for (int i = 0; i<items.size(); i++) {
      DocItem item = (DocItem)items.get(i);
      ItemComposite child = new ItemComposite(this, item, onClick);
      child.root.setLayoutData(LayoutDataBuilder.builder()
          .align(SWT.LEFT, SWT.CENTER)
          .span(1, 1)
          .grab(false, false)
          .create());
      if (i+1 < items.size()) {
        Label label = new Label(this, SWT.NONE);
        label.setText(">");
        label.setLayoutData(LayoutDataBuilder.builder()
            .align(SWT.CENTER, SWT.CENTER)
            .grab(false, false)
            .create());
      }
    }

    // Lays out the new children and flushes cached sizes.
    this.layout(true);
  }
}

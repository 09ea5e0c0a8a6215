/*
 * Works like PopupOpenListener but uses the caller's popup height; createPopupToolBarWithSize
 * installs it.
 */
package app.utils.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

final class SizedPopupOpenListener extends SelectionAdapter {
  final Composite parent;
  final String message;
  final int width;
  final int height;
  final ToolBar anchor;
  SizedPopupOpenListener(Composite parent, String message, int width, int height, ToolBar anchor) {
    this.parent = parent;
    this.message = message;
    this.width = width;
    this.height = height;
    this.anchor = anchor;
  }
  @Override
  public void widgetSelected(SelectionEvent event) {
    // showPopup positions the shell. Here it is shown and focused, so losing focus later hides it.
    Shell shell = LayoutHelper.showPopup(parent.getShell(), message, width, height, anchor);
    shell.setVisible(true);
    shell.setFocus();
  }
}

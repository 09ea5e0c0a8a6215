package app.utils.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Opens the info popup when its tool item is pressed, with a fixed height of 200.
 */
final class PopupOpenListener extends SelectionAdapter {

  final Composite parent;
  final String message;
  final int width;
  final ToolBar anchor;

  PopupOpenListener(Composite parent, String message, int width, ToolBar anchor) {
    this.parent = parent;
    this.message = message;
    this.width = width;
    this.anchor = anchor;
  }

  @Override
  public void widgetSelected(SelectionEvent event) {
    Shell shell = LayoutHelper.showPopup(parent.getShell(), message, width, 200, anchor);
    shell.setVisible(true);
    // Focus is needed so that FocusHideListener can later hide and dispose the shell.
    shell.setFocus();
  }
}

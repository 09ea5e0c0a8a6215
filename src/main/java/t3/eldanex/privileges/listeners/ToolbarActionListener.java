package t3.eldanex.privileges.listeners;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Adds a privilege to an {@link ImportViewer} when selected.
 */
class ToolbarActionListener extends SelectionAdapter {
  /**
   * The {@link ImportViewer} that is being worked with.
   */
  final ImportViewer view;

  /**
   * Create a new {@link ToolbarActionListener}.
   *
   * @param view The {@link ImportViewer} that is being worked with.
   */
  ToolbarActionListener(final ImportViewer view) {
    super();
    this.view = view;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    this.view.addPrivilege();
  }
}

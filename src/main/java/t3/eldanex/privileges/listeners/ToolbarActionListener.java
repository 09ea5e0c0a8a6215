package t3.eldanex.privileges.listeners;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Adds a privilege to an {@link PrivilegesViewer} when selected.
 */
class ToolbarActionListener extends SelectionAdapter {
  /**
   * The {@link PrivilegesViewer} that is being worked with.
   */
  final PrivilegesViewer view;

  /**
   * Create a new {@link ToolbarActionListener}.
   *
   * @param view The {@link PrivilegesViewer} that is being worked with.
   */
  ToolbarActionListener(final PrivilegesViewer view) {
    super();
    this.view = view;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    this.view.addPrivilege();
  }
}

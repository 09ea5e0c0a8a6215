package t3.eldanex.privileges.listeners;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Refreshes the privileges of an {@link PrivilegesViewer} when selected.
 */
class RefreshPrivilegesListener extends SelectionAdapter {
  /**
   * The {@link PrivilegesViewer} that is being worked with.
   */
  final PrivilegesViewer view;

  /**
   * Create a new {@link RefreshPrivilegesListener}.
   *
   * @param view The {@link PrivilegesViewer} that is being worked with.
   */
  RefreshPrivilegesListener(final PrivilegesViewer view) {
    super();
    this.view = view;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    // Every selection of the widget reloads the privileges; the event itself is not read.
    this.view.refreshPrivileges();
  }
}

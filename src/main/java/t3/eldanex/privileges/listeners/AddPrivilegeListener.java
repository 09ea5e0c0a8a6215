package t3.eldanex.privileges.listeners;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Adds a privilege to an {@link PrivilegesViewer} when selected.
 */
class AddPrivilegeListener extends SelectionAdapter {
  /**
   * The {@link PrivilegesViewer} that is being worked with.
   */
  final PrivilegesViewer view;

  /**
   * Create a new {@link AddPrivilegeListener}.
   *
   * @param view The {@link PrivilegesViewer} that is being worked with.
   */
  AddPrivilegeListener(final PrivilegesViewer view) {
    super();
    this.view = view;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    // The viewer enables this button only for ViewVersion.VIEW_3_0; nothing here checks the
    // version again.
    this.view.addPrivilege();
  }
}

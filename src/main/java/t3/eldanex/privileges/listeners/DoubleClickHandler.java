package t3.eldanex.privileges.listeners;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Edits the selected entry of an {@link PrivilegesViewer} on double-click.
 */
class DoubleClickHandler extends MouseAdapter {
  /**
   * The {@link PrivilegesViewer} that is being worked with.
   */
  final PrivilegesViewer view;

  /**
   * Create a new {@link DoubleClickHandler}.
   *
   * @param view The {@link PrivilegesViewer} that is being worked with.
   */
  DoubleClickHandler(final PrivilegesViewer view) {
    super();
    this.view = view;
  }

  @Override
  public void mouseDoubleClick(final MouseEvent e) {
    // Editing happens only when the edit button is enabled, so a double-click follows the same
    // rule as the button.
    if (this.view.editButton.isEnabled()) {
      this.view.editSelected();
    }
  }
}

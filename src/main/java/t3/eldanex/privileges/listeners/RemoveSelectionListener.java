package t3.eldanex.privileges.listeners;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Removes the selected privileges of an {@link PrivilegesViewer} when selected.
 */
class RemoveSelectionListener extends SelectionAdapter {
  /**
   * The {@link PrivilegesViewer} that is being worked with.
   */
  final PrivilegesViewer view;

  /**
   * Create a new {@link RemoveSelectionListener}.
   *
   * @param view The {@link PrivilegesViewer} that is being worked with.
   */
  RemoveSelectionListener(final PrivilegesViewer view) {
    super();
    this.view = view;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    // No enabled check here: removeSelected runs on every selection event this listener receives.
    this.view.removeSelected();
  }
}

package t3.eldanex.privileges.listeners;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Handles the "Remove Privilege" item of the context menu.
 */
class RemovePrivilegeListener extends SelectionAdapter {
  /**
   * The {@link ContextMenuBuilder} that runs this listener.
   */
  final ContextMenuBuilder menuOwner;

  /**
   * Create a new {@link RemovePrivilegeListener}.
   *
   * @param menuOwner The {@link ContextMenuBuilder} that runs this listener.
   */
  RemovePrivilegeListener(final ContextMenuBuilder menuOwner) {
    super();
    this.menuOwner = menuOwner;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    // Checks the remove button instead of the menu item, so removal follows the same rule as the
    // button and the Delete key.
    if (this.menuOwner.view.removeButton.isEnabled()) {
      this.menuOwner.view.removeSelected();
    }
  }
}

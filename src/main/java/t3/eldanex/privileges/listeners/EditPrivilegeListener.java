package t3.eldanex.privileges.listeners;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Handles the "Edit Privilege..." item of the context menu.
 */
class EditPrivilegeListener extends SelectionAdapter {
  /**
   * The {@link ContextMenuBuilder} that runs this listener.
   */
  final ContextMenuBuilder menuOwner;

  /**
   * Create a new {@link EditPrivilegeListener}.
   *
   * @param menuOwner The {@link ContextMenuBuilder} that runs this listener.
   */
  EditPrivilegeListener(final ContextMenuBuilder menuOwner) {
    super();
    this.menuOwner = menuOwner;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    // The menu item's state was fixed when the menu opened, so the edit is gated on the button's
    // current state as well.
    if (this.menuOwner.view.editButton.isEnabled()) {
      this.menuOwner.view.editSelected();
    }
  }
}

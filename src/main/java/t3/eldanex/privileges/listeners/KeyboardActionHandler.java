package t3.eldanex.privileges.listeners;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Handles the delete and enter keys of an {@link PrivilegesViewer}.
 */
class KeyboardActionHandler extends KeyAdapter {
  /**
   * The {@link PrivilegesViewer} that is being worked with.
   */
  final PrivilegesViewer view;

  /**
   * Create a new {@link KeyboardActionHandler}.
   *
   * @param view The {@link PrivilegesViewer} that is being worked with.
   */
  KeyboardActionHandler(final PrivilegesViewer view) {
    super();
    this.view = view;
  }

  @Override
  public void keyPressed(final KeyEvent e) {
    // Each key acts only when its matching button is enabled, so keys, menu and buttons follow one
    // rule; both Enter keys edit.
    if (e.keyCode == SWT.DEL) {
      if (this.view.removeButton.isEnabled()) {
        this.view.removeSelected();
      }
    } else if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
      if (this.view.editButton.isEnabled()) {
        this.view.editSelected();
      }
    }
  }
}

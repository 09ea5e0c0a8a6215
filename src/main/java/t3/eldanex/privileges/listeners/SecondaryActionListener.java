package t3.eldanex.privileges.listeners;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Refreshes the privileges of an {@link ImportViewer} when selected.
 */
class SecondaryActionListener extends SelectionAdapter {
  /**
   * The {@link ImportViewer} that is being worked with.
   */
  final ImportViewer view;

  /**
   * Create a new {@link SecondaryActionListener}.
   *
   * @param view The {@link ImportViewer} that is being worked with.
   */
  SecondaryActionListener(final ImportViewer view) {
    super();
    this.view = view;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    this.view.refreshPrivileges();
  }
}

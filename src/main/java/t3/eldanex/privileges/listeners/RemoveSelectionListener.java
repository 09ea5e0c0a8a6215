package t3.eldanex.privileges.listeners;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Removes the selected privileges of an {@link ImportViewer} when selected.
 */
class RemoveSelectionListener extends SelectionAdapter {
  /**
   * The {@link ImportViewer} that is being worked with.
   */
  final ImportViewer view;

  /**
   * Create a new {@link RemoveSelectionListener}.
   *
   * @param view The {@link ImportViewer} that is being worked with.
   */
  RemoveSelectionListener(final ImportViewer view) {
    super();
    this.view = view;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    this.view.removeSelected();
  }
}

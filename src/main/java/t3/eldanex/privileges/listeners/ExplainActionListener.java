package t3.eldanex.privileges.listeners;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.access.model.NamedItem;
import t3.utils.gui.preferences.Dialogs;

/**
 * Handles the "Explain Action" item of the context menu.
 */
class ExplainActionListener extends SelectionAdapter {
  /**
   * The current selection to be explained.
   */
  final IStructuredSelection selection;

  /**
   * The {@link ContextMenuBuilder} that runs this listener.
   */
  final ContextMenuBuilder menuOwner;

  /**
   * Create a new {@link ExplainActionListener}.
   *
   * @param menuOwner The {@link ContextMenuBuilder} that runs this listener.
   * @param selection The current selection to be explained.
   */
  ExplainActionListener(final ContextMenuBuilder menuOwner,
      final IStructuredSelection selection) {
    super();
    this.menuOwner = menuOwner;
    this.selection = selection;
  }

  @Override
  public void widgetSelected(final SelectionEvent e) {
    // The cast relies on the item being enabled only for a single NamedItem; the selection is the
    // one captured when the menu was shown.
    final NamedItem action = (NamedItem) this.selection
        .getFirstElement();
    // The name appears in the title and again in the body, followed by a blank line and the
    // description.
    Dialogs.openInformation(this.menuOwner.view.getShell(),
        "Explain Action: " + action.getName(),
        String.format("%s:%n%n%s", action.getName(), action.getDescription()));
  }
}

package t3.eldanex.privileges.listeners;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

import t3.utils.access.model.TreeNode;

/**
 * Enables the edit and remove buttons of an {@link PrivilegesViewer} to match the
 * current selection.
 */
class SelectionChangedHandler implements ISelectionChangedListener {
  /**
   * The {@link PrivilegesViewer} that is being worked with.
   */
  final PrivilegesViewer view;

  /**
   * Create a new {@link SelectionChangedHandler}.
   *
   * @param view The {@link PrivilegesViewer} that is being worked with.
   */
  SelectionChangedHandler(final PrivilegesViewer view) {
    this.view = view;
  }

  @Override
  public void selectionChanged(final SelectionChangedEvent e) {
    // For VIEW_2_6 and VIEW_2_4 the buttons keep their state and are not updated from the
    // selection.
    if (this.view.viewVersion == ViewVersion.VIEW_2_6
        || this.view.viewVersion == ViewVersion.VIEW_2_4) {
      return;
    }
    final IStructuredSelection selection = (IStructuredSelection) view.treeViewer
        .getSelection();
    // Edit needs exactly one TreeNode; remove needs a non-empty selection made only of TreeNodes.
    // Two TreeNodes enable remove but not edit; an empty selection enables neither.
    boolean edit = selection.size() == 1
        && selection.getFirstElement() instanceof TreeNode;
    boolean remove = selection.size() > 0;
    // Stops at the first element that is not a TreeNode, since one is enough to disable removal.
    for (final Object obj : selection.toList()) {
      remove = remove && obj instanceof TreeNode;
      if (!remove) {
        break;
      }
    }
    this.view.editButton.setEnabled(edit);
    this.view.removeButton.setEnabled(remove);
  }
}

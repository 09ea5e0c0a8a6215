package t3.eldanex.privileges.listeners;

import org.eclipse.jface.viewers.ViewerSorter;

import t3.utils.access.model.TreeNode;

/**
 * Sorts the entries of an {@link PrivilegesViewer} by category.
 */
class CategorySorter extends ViewerSorter {
  /**
   * The {@link PrivilegesViewer} that is being worked with.
   */
  final PrivilegesViewer view;

  /**
   * Create a new {@link CategorySorter}.
   *
   * @param view The {@link PrivilegesViewer} that is being worked with.
   */
  CategorySorter(final PrivilegesViewer view) {
    super();
    this.view = view;
  }

  @Override
  public int category(final Object element) {
    // ViewerSorter orders by category before label, so collections come first, then databases,
    // then other tree nodes, and anything that is not a TreeNode last.
    if (element instanceof TreeNode) {
      final TreeNode node = (TreeNode) element;
      if (node.getResource().isCollection()) {
        return 0;
      }
      if (node.getResource().isDatabase()) {
        return 1;
      }
      return 2;
    }
    return 3;
  }
}

/*
 * Exposes each TreeNode's children to Guava's TreeTraverser so tree walks can use it. children
 * casts its argument to TreeNode and delegates to childrenOf, which returns an empty list for
 * nodes without children.
 */
package app.utils.gui;

import com.google.common.collect.TreeTraverser;

import java.util.Collections;

final class ChildrenTraverser extends TreeTraverser {

  public Iterable childrenOf(final TreeNode node) {
    if (node.hasChildren()) {
      // The iterable reads the child array again on each iteration, so later changes to the
      // children show up. A null or empty array yields an empty iterator instead of reaching
      // NodeArrayIterator.
      return () -> {

        final TreeNode[] values = node.getChildArray();

        if (values == null || values.length == 0) {
          return Collections.emptyIterator();
        }
        return new NodeArrayIterator(this, values);
      };
    }
    else {
      return Collections.emptyList();
    }
  }

  @Override
  public Iterable children(final Object node) {
    return childrenOf((TreeNode) node);
  }
}

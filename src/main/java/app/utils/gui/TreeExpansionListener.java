/*
 * Keeps FilterableTreeComposite.collapsedNodes in step with the user folding and unfolding tree
 * items.
 */
package app.utils.gui;

import org.eclipse.swt.events.TreeAdapter;
import org.eclipse.swt.events.TreeEvent;

class TreeExpansionListener extends TreeAdapter {
    final FilterableTreeComposite owner;

    TreeExpansionListener(FilterableTreeComposite filterableTreeComposite) {
        this.owner = filterableTreeComposite;
    }

    @Override
    public void treeCollapsed(TreeEvent e) {
        // Collapsing records the node and every descendant, in pre-order.
        TreeWidget.TRAVERSER.preOrderTraversal((TreeNode)e.item.getData()).forEach(node -> owner.collapsedNodes.add((TreeNode) node));
    }

    @Override
    public void treeExpanded(TreeEvent e) {
        // Expanding removes only that node; descendants recorded by an earlier collapse stay in
        // the set.
        owner.collapsedNodes.remove((TreeNode)e.item.getData());
    }
}

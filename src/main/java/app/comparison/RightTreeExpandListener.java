/*
 * When a connection or database node in the target tree expands, finds its TreeItem and sets that
 * item's background to a fixed system colour. Other node kinds are ignored, and collapsing does
 * nothing, so the colour remains after a collapse.
 */
package app.comparison;

import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;

import app.utils.TreeItemUtils;
import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.DatabaseNode;

class RightTreeExpandListener implements ITreeViewerListener {
    final ComparisonTab owner;
    final Composite parent;

    RightTreeExpandListener(final ComparisonTab owner, final Composite parent) {
        super();
        this.owner = owner;
        this.parent = parent;
    }

    /**
     * findItem starts from the target tree's top-level items; if no item is found, nothing
     * changes.
     */
    public void treeExpanded(final TreeExpansionEvent treeExpansionEvent) {
        final Object element = treeExpansionEvent.getElement();
        if (element instanceof ConnectionNode || element instanceof DatabaseNode) {
            final TreeItem item = TreeItemUtils.findItem(this.owner.targetTree.getTree().getItems(), element);
            if (item != null) {
                item.setBackground(this.parent.getDisplay().getSystemColor(25));
            }
        }
    }

    public void treeCollapsed(final TreeExpansionEvent treeExpansionEvent) {
    }
}

/*
 * Repaints the drop hint panel whenever a tree node expands or collapses, so connector lines tied
 * to tree rows are drawn again against the rows now visible.
 */
package app.comparison;

import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;

class RedrawOnExpandListener implements ITreeViewerListener {
    final ComparisonTab owner;

    RedrawOnExpandListener(final ComparisonTab owner) {
        super();
        this.owner = owner;
    }

    public void treeExpanded(final TreeExpansionEvent treeExpansionEvent) {
        this.owner.dropHintPanel.redraw();
    }

    public void treeCollapsed(final TreeExpansionEvent treeExpansionEvent) {
        this.owner.dropHintPanel.redraw();
    }
}

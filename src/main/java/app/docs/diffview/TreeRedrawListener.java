/*
 * Repaints the owner's gap panel whenever a tree node expands or collapses, because the item rows
 * move and the connector lines drawn there must follow them.
 */
package app.docs.diffview;

import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;

// 树重绘, 展开/折叠的时候重新绘制连线
class TreeRedrawListener
    implements ITreeViewerListener {

    final SyncViewContainer owner;

    TreeRedrawListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    public void treeCollapsed(TreeExpansionEvent event) {
        this.owner.gapPanel.redraw();
    }

    public void treeExpanded(TreeExpansionEvent event) {
        this.owner.gapPanel.redraw();
    }
}

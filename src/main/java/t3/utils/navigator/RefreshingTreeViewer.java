/*
 * Tree viewer that keeps the search view in step with the tree. A new input becomes the view's
 * source nodes, and each refresh, item creation or removal schedules a refresh of the view.
 */
package t3.utils.navigator;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;

class RefreshingTreeViewer extends TreeViewer {

    private final ConnectionTreeSearch view;

    RefreshingTreeViewer(ConnectionTreeSearch view, Tree tree) {
        super(tree);
        this.view = view;
    }

    @Override
    protected void inputChanged(Object input, Object oldInput) {
        super.inputChanged(input, oldInput);
        view.setSourceNodes(input);
    }

    @Override
    protected void internalRefresh(Widget widget, Object element, boolean updateLabels, boolean reveal) {
        super.internalRefresh(widget, element, updateLabels, reveal);
        view.scheduleRefresh();
    }

    @Override
    protected Item newItem(Widget parent, int flags, int ix) {
        // Scheduled before super creates the item, while the other hooks schedule only after the
        // tree has changed.
        view.scheduleRefresh();
        return super.newItem(parent, flags, ix);
    }

    @Override
    public void remove(Object element, int ix) {
        super.remove(element, ix);
        view.scheduleRefresh();
    }
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TreeItem;

import t3.utils.navigator.TreeNode;

/**
 * Reloads the selected tree node from the server: its stats, then its connection's tree, keeping
 * the expanded paths.
 */
class RefreshSelectedListener extends SelectionAdapter {

    final ConnectionTreeView view;

    RefreshSelectedListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        TreeItem[] items = view.getSelection();
        // Only a single selected node is refreshed; multiple selections and non-TreeNode items do
        // nothing.
        if (items.length == 1 && items[0].getData() instanceof TreeNode) {
            view.reloadSelected();
            // Passes the selected node, unlike RefreshAllListener, which passes null for whole
            // connections.
            view.actions.controller.collectExpandedPaths(((TreeNode) items[0].getData()).getConnection(), items[0].getData());
        }
    }
}

package t3.eldanex.actions;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.navigator.ConnectionNode;

/**
 * Reloads every connection in the tree from the servers.
 */
class RefreshAllListener extends SelectionAdapter {

    final ConnectionTreeView view;

    RefreshAllListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        // A copy, since each refresh swaps its node in the controller's list.
        for (Object node : new ArrayList<>((List) view.getTreeViewer().getInput())) {
            // Each input element is cast to ConnectionNode, so the tree input must hold only
            // those. This passes null where RefreshSelectedListener passes the selected node.
            view.actions.controller.collectExpandedPaths(((ConnectionNode) node).getConnection(), null);
        }
    }
}

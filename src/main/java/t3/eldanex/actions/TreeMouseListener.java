package t3.eldanex.actions;

import org.eclipse.swt.events.MouseAdapter;

/**
 * A double-click on the tree also fires its default selection, which opens the node
 * (TreeSelectionListener), so the mouse listener does not open it a second time.
 */
class TreeMouseListener extends MouseAdapter {

    final ConnectionTreeView view;

    TreeMouseListener(ConnectionTreeView view) {
        this.view = view;
    }

}

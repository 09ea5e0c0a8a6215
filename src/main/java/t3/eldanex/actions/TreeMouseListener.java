package t3.eldanex.actions;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * A double-click opens the node, as Enter does through the tree's own key handling; the tree's
 * default selection, which both of them also fire, opens nothing, so a node opens once.
 */
class TreeMouseListener extends MouseAdapter {

    final ConnectionTreeView view;

    TreeMouseListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void mouseDoubleClick(MouseEvent e) {
        // This is the only place a double-click opens a node; the default selection must keep
        // opening nothing, or a node opens twice.
        view.onFilterTriggered();
    }
}

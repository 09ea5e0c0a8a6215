package t3.eldanex.actions;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * A double-click opens the node under the mouse as Enter does.
 */
class TreeMouseListener extends MouseAdapter {

    final ConnectionTreeView view;

    TreeMouseListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void mouseDoubleClick(MouseEvent ev) {
        view.onFilterTriggered();
    }
}

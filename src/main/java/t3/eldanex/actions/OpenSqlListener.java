package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens a SQL tab on the selected tree node.
 */
class OpenSqlListener extends SelectionAdapter {

    final ConnectionTreeView view;

    OpenSqlListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        // Opened for the view's selected node; the event is not read.
        view.openSqlTab();
    }
}

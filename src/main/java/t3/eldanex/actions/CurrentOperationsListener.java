package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the current operations of the selected server, database or collection.
 */
class CurrentOperationsListener extends SelectionAdapter {

    final ConnectionTreeView view;

    CurrentOperationsListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        // The view's tree selection decides whether a server, database or collection applies, not
        // the event.
        view.openSelectedCurrentOperations();
    }
}

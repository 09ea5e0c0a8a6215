package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the selected collection with a page size the user enters.
 */
class OpenCollectionPageSizeListener extends SelectionAdapter {

    final ConnectionTreeView view;

    OpenCollectionPageSizeListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        // The view asks for the page size itself; nothing comes from the event.
        view.openSelectedCollectionWithPageSize();
    }
}

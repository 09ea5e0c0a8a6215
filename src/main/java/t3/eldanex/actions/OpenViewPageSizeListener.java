package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the selected view with a page size the user enters.
 */
class OpenViewPageSizeListener extends SelectionAdapter {

    final ConnectionTreeView view;

    OpenViewPageSizeListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        // The views counterpart of OpenCollectionPageSizeListener; the view prompts for the size.
        view.openSelectedViewWithPageSize();
    }
}

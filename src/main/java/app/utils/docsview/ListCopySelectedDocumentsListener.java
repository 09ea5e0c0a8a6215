package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Bound to Copy Selected Documents; selecting it calls copySelectedDocuments on the list view.
 */
class ListCopySelectedDocumentsListener extends SelectionAdapter {

    final DocumentListView view;

    ListCopySelectedDocumentsListener(DocumentListView view) {
        super();
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.copySelectedDocuments();
    }
}

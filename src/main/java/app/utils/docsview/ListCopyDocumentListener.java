package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Bound to the Copy Document item; selecting it calls copySelectedDocuments on the list view.
 */
class ListCopyDocumentListener extends SelectionAdapter {

    final DocumentListView view;

    ListCopyDocumentListener(DocumentListView view) {
        super();
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
    	view.copySelectedDocuments();
    }
}

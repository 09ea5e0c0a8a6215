package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Bound to Copy Selected Documents; selecting it calls copySelectedDocuments on the view.
 */
class CopySelectedDocumentsListener extends SelectionAdapter {

    final ArrayDocumentView view;

    CopySelectedDocumentsListener(ArrayDocumentView view) {
        super();
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.copySelectedDocuments();
    }
}

package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Bound to the Copy Document item; selecting it calls copySelectedDocuments on the view.
 */
class CopyDocumentListener extends SelectionAdapter {

    final ArrayDocumentView view;

    CopyDocumentListener(ArrayDocumentView view) {
        super();
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
    	view.copySelectedDocuments();
    }
}

package t3.utils.docsview.livecursor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Menu action bound to copy selected documents; it calls the view's copySelectedDocuments.
 */
class CopySelectedDocumentsListener extends SelectionAdapter {
    final LiveCursorView view;

    CopySelectedDocumentsListener(LiveCursorView view) {
        super();
        this.view = view;
    }

    @Override public void widgetSelected(SelectionEvent selectionEvent) {
        view.copySelectedDocuments();
    }

}

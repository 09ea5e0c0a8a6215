package t3.utils.docsview.livecursor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Menu action bound to the copy document entry; it calls the view's copySelectedDocuments.
 */
class CopyDocumentListener extends SelectionAdapter {
    final LiveCursorView view;

    CopyDocumentListener(LiveCursorView view) {
        super();
        this.view = view;
    }

    @Override public void widgetSelected(SelectionEvent selectionEvent) {
        view.copySelectedDocuments();
    }

}

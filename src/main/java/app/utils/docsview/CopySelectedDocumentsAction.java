package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Calls the owner's copySelectedDocuments on each selection, the same call CopyDocumentAction makes.
 */
class CopySelectedDocumentsAction extends SelectionAdapter {

    CopySelectedDocumentsAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        // Either class can be bound to a widget; both give the same result for the same owner.
        owner.copySelectedDocuments();
    }
}

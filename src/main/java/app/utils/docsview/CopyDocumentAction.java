package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Forwards every selection of the bound widget to the owner's copySelectedDocuments, ignoring the event.
 */
class CopyDocumentAction extends SelectionAdapter {

    /**
     * The only state is the owner, so one instance can serve several widgets of that view.
     */
    CopyDocumentAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        owner.copySelectedDocuments();
    }
}

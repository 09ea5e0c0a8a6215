/*
 * Calls the owner's hideLoading on each widgetSelected event; the event is ignored, and default
 * selections fall to the adapter's empty handler.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveDocumentAction extends SelectionAdapter {

    RemoveDocumentAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        owner.hideLoading();
    }
}

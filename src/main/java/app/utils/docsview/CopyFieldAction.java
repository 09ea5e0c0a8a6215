package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Copies with CopyMode.FIELD on each selection; CopySelectedItemsAction does the same call.
 */
class CopyFieldAction extends SelectionAdapter {

    CopyFieldAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        // What gets copied depends only on the owner's selection at the time of the event.
        owner.copySelectionAs(CopyMode.FIELD);
    }
}

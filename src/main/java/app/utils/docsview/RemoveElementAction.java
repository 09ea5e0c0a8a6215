package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Also calls the owner's copySelection on each selection, so it behaves exactly like
 * RemoveFieldAction.
 */
class RemoveElementAction extends SelectionAdapter {

    RemoveElementAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        // Same call as RemoveFieldAction, but a separate class; changing one does not change the
        // other.
        owner.copySelection();
    }
}

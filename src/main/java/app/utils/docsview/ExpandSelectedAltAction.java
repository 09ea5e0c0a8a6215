package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Also calls the owner's copySelection on each selection, so it behaves exactly like
 * ExpandSelectedAction.
 */
class ExpandSelectedAltAction extends SelectionAdapter {

    ExpandSelectedAltAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        owner.copySelection();
    }
}

package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Copies with CopyMode.FIELD on each selection; ShowFieldAction does the same call.
 */
class ShowAsFieldAction extends SelectionAdapter {

    ShowAsFieldAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        owner.addChangeListener(CopyMode.FIELD);
    }
}

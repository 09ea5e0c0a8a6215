/*
 * Calls the owner's insertItem on each widgetSelected event, whatever the event carries; the owner
 * reference is fixed at construction.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditFieldValueAction extends SelectionAdapter {

    EditFieldValueAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        owner.insertItem();
    }
}

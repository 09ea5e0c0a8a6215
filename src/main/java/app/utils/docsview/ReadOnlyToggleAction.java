/*
 * Selection listener that sets the owner's read-only state to match its read-only item, so each
 * click on the item toggles the view's mode.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ReadOnlyToggleAction extends SelectionAdapter {

    ReadOnlyToggleAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        owner.setReadOnly(owner.readOnlyItem.getSelection());
    }
}

/*
 * Copies the owner's current selection in CopyMode.VALUE each time the bound widget is selected,
 * without reading the event.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CopyValueAction extends SelectionAdapter {

    CopyValueAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        owner.copySelectionAs(CopyMode.VALUE);
    }
}

package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selecting the item asks the owner's doc actions to insert an item; nothing is read from the
 * event.
 */
class RefreshSelectionListener
    extends SelectionAdapter {

    final DocMenuBuilder owner;

    /**
     * The owner must be non-null; it is dereferenced on every selection.
     */
    RefreshSelectionListener(DocMenuBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.owner.docActions.insertItem();
    }
}

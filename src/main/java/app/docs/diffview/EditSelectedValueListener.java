package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Edit Value / Type on the selected item: the owner's doc actions' insertItem opens the
 * edit-value dialog on it; nothing is read from the event.
 */
class EditSelectedValueListener
    extends SelectionAdapter {

    final DocMenuBuilder owner;

    /**
     * The owner must be non-null; it is dereferenced on every selection.
     */
    EditSelectedValueListener(DocMenuBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        // Acts on the current selection through the owner's doc actions; the event is not
        // consulted.
        this.owner.docActions.insertItem();
    }
}

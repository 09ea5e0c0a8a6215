/*
 * Handles Copy Selected Items in DocumentListView by copying the selection in CopyMode.FIELD, the
 * same mode that Copy Field uses.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ListCopySelectedItemsListener extends SelectionAdapter {

    final DocumentListView view;

    ListCopySelectedItemsListener(DocumentListView view) {
        super();
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.copySelectionAs(CopyMode.FIELD);
    }
}

/*
 * Handles Copy Value in DocumentListView by copying the selection in CopyMode.VALUE; the selection
 * event's details are not read.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ListCopyValueListener extends SelectionAdapter {

    final DocumentListView view;

    ListCopyValueListener(DocumentListView view) {
        super();
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.copySelectionAs(CopyMode.VALUE);
    }
}

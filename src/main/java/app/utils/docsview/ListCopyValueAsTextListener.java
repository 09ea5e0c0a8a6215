/*
 * Handles Copy Value As Text in DocumentListView by copying the selection in
 * CopyMode.VALUE_AS_TEXT; event details are ignored.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ListCopyValueAsTextListener extends SelectionAdapter {

    final DocumentListView view;

    ListCopyValueAsTextListener(DocumentListView view) {
        super();
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.copySelectionAs(CopyMode.VALUE_AS_TEXT);
    }
}

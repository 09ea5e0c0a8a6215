/*
 * Handles Copy Field in DocumentListView by copying the current selection in CopyMode.FIELD; the
 * selection event itself is not examined.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ListCopyFieldListener extends SelectionAdapter {

    final DocumentListView view;

    ListCopyFieldListener(DocumentListView view) {
        super();
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.copySelectionAs(CopyMode.FIELD);
    }
}

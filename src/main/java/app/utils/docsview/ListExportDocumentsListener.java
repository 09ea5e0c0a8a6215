/*
 * Starts an export of the held DocumentListView when Export Documents is chosen; startExport's
 * boolean result is discarded.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ListExportDocumentsListener extends SelectionAdapter {

    final DocumentListView view;

    ListExportDocumentsListener(DocumentListView view) {
        super();
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.startExport();
    }
}

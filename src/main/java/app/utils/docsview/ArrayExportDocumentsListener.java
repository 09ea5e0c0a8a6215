/*
 * Menu handler that starts an export of the ArrayDocumentView it was built with; startExport's
 * boolean result is ignored.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ArrayExportDocumentsListener extends SelectionAdapter {

    final ArrayDocumentView view;

    ArrayExportDocumentsListener(ArrayDocumentView view) {
        super();
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.startExport();
    }
}

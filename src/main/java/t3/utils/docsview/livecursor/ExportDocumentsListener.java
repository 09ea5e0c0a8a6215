/*
 * SWT selection handler that calls LiveCursorView.startExport when its menu item is chosen,
 * starting the export flow for the view's documents.
 */
package t3.utils.docsview.livecursor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExportDocumentsListener extends SelectionAdapter {
    final LiveCursorView view;

    ExportDocumentsListener(LiveCursorView view) {
        super();
        this.view = view;
    }

    @Override public void widgetSelected(SelectionEvent selectionEvent) {
        view.startExport();
    }

}

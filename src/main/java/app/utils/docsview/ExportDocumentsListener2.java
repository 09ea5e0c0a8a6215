package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Starts the export flow for the view when its menu item is chosen.
 */
class ExportDocumentsListener2 extends SelectionAdapter {

    final ArrayDocumentView view;

    ExportDocumentsListener2(ArrayDocumentView view) {
        super();
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.isAvailable();
    }
}

/*
 * Handles Copy Field by asking the held ArrayDocumentView to copy its current selection in
 * CopyMode.FIELD; the event is not read.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CopyFieldListener extends SelectionAdapter {

    final ArrayDocumentView view;

    CopyFieldListener(ArrayDocumentView view) {
        super();
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.copySelectionAs(CopyMode.FIELD);
    }
}

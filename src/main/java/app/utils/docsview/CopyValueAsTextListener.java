/*
 * Handles Copy Value As Text by asking the held ArrayDocumentView to copy its selection in
 * CopyMode.VALUE_AS_TEXT; event details are not read.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CopyValueAsTextListener extends SelectionAdapter {

    final ArrayDocumentView view;

    CopyValueAsTextListener(ArrayDocumentView view) {
        super();
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.copySelectionAs(CopyMode.VALUE_AS_TEXT);
    }
}

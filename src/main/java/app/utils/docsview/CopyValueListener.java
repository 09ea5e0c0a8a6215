/*
 * Copies the view's selection in value mode through ArrayDocumentView.copySelectionAs whenever the
 * bound menu item or button is selected.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CopyValueListener extends SelectionAdapter {

    final ArrayDocumentView view;

    CopyValueListener(ArrayDocumentView view) {
        super();
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.copySelectionAs(CopyMode.VALUE);
    }
}

/*
 * SWT selection handler for a menu item; on selection it asks the LiveCursorView to copy the
 * current selection in CopyMode.FIELD.
 */
package t3.utils.docsview.livecursor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.docsview.CopyMode;

class CopySelectedItemsListener extends SelectionAdapter {
    final LiveCursorView view;

    CopySelectedItemsListener(LiveCursorView view) {
        super();
        this.view = view;
    }

    @Override public void widgetSelected(SelectionEvent selectionEvent) {
        view.copySelectionAs(CopyMode.FIELD);
    }

}

/*
 * SWT selection handler that asks the owning LiveCursorView to copy the current selection in
 * CopyMode.FIELD when its menu item is chosen.
 */
package t3.utils.docsview.livecursor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.docsview.CopyMode;

class CopyFieldListener extends SelectionAdapter {
    final LiveCursorView view;

    CopyFieldListener(LiveCursorView view) {
        super();
        this.view = view;
    }

    @Override public void widgetSelected(SelectionEvent selectionEvent) {
        view.copySelectionAs(CopyMode.FIELD);
    }

}

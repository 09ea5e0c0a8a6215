/*
 * Selection handler that empties the window's operations view; it keeps only the window and reads
 * the view field when clicked.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ClearLogListener extends SelectionAdapter {
    ClearLogListener(AppWindow window) {
        super();
        this.window = window;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionevent) {
        window.operationsView.clear();
    }

    final AppWindow window;
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener that empties the window's operations view.
 */
class ClearLogListener extends SelectionAdapter {
    ClearLogListener(AppWindow window) {
        super();
        dialog = window;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionevent) {
        dialog.operationsView.clear();
    }

    final AppWindow dialog;
}

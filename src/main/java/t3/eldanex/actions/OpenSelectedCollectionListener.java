package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener that reopens the window's currently selected collection.
 */
class OpenSelectedCollectionListener extends SelectionAdapter {
    OpenSelectedCollectionListener(AppWindow window) {
        super();
        dialog = window;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionevent) {
        dialog.openSelectedCollection();
    }

    final AppWindow dialog;
}

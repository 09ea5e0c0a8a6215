/*
 * Selection handler delegating to the window's openSelectedCollection; it keeps only the window
 * reference and passes no event data on.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class OpenSelectedCollectionListener extends SelectionAdapter {
    OpenSelectedCollectionListener(AppWindow window) {
        super();
        this.window = window;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionevent) {
        window.openSelectedCollection();
    }

    final AppWindow window;
}

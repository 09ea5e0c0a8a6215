/*
 * Selection handler that calls the window's openSqlTab with the window's tab folder, looked up at
 * click time, ignoring the event itself.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class OpenSqlTabListener extends SelectionAdapter {
    OpenSqlTabListener(AppWindow window) {
        super();
        this.window = window;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionevent) {
        window.openSqlTab(window.tabFolder);
    }

    final AppWindow window;
}

/*
 * Selection handler that triggers the window's validate method, ignoring the event; the window
 * reference is fixed at construction.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ValidateListener extends SelectionAdapter {
    ValidateListener(AppWindow window) {
        super();
        this.window = window;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionevent) {
        window.validate();
    }
    final AppWindow window;
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener that runs the window's validation.
 */
class ValidateListener extends SelectionAdapter {
    ValidateListener(AppWindow window) {
        super();
        dialog = window;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionevent) {
        dialog.validate();
    }
    final AppWindow dialog;
}

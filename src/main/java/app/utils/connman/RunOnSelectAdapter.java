/*
 * Runs the given action on each selection of the bound control. The dialog is stored, but the
 * handler only calls the action.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RunOnSelectAdapter extends SelectionAdapter {
    final ConnectionDialog dialog;
    final Runnable action;

    RunOnSelectAdapter(ConnectionDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        action.run();
    }
}

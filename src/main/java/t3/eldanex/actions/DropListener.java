/*
 * Bridges an SWT selection event to the drop action held by the view's actions object, reading
 * nothing from the event.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Runs the drop action on the view's selection.
 */
class DropListener extends SelectionAdapter {

    final ConnectionTreeView view;

    DropListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.actions.dropSelection();
    }
}

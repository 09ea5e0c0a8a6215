/*
 * Forwards a Collection menu selection to the actions object of the connection tree view, calling
 * its validate method.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Collection menu "Add/Edit Validator...".
 */
class EditValidatorListener extends SelectionAdapter {
    final ConnectionTreeView view;

    EditValidatorListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.actions.validate();
    }
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Tree menu "Add View...": opens the view editor on the selected collection or view.
 */
class AddViewListener extends SelectionAdapter {
    final ConnectionTreeView view;

    AddViewListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Unlike the "here" variant, a selected database asks for the name of the source to read.
        view.actions.addView();
    }
}

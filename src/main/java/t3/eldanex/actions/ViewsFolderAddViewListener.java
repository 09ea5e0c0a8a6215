package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Views folder "Add View...": opens the view editor for a new view.
 */
class ViewsFolderAddViewListener extends SelectionAdapter {
    final ConnectionTreeView view;

    ViewsFolderAddViewListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.actions.addView();
    }
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * A new selection updates the menu and toolbar state.
 */
class TreeSelectionListener extends SelectionAdapter {

    final ConnectionTreeView view;

    TreeSelectionListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        // Runs on each selection change, including changes made with the keyboard.
        view.refreshAll();
    }
}

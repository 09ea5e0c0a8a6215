/*
 * Starts a schema analysis through the tree view's window, the same call that the system
 * collection menu's listener makes.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * View menu "Analyze Schema..." of the tree.
 */
class ViewAnalyzeSchemaListener extends SelectionAdapter {
    final ConnectionTreeView view;

    ViewAnalyzeSchemaListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.actions.analyzeSchema();
    }
}

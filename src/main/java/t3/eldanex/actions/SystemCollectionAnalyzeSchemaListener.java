/*
 * Starts a schema analysis through the window of the connection tree view when the item is
 * selected; the event is not read.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * System collection menu "Analyze Schema..." of the tree.
 */
class SystemCollectionAnalyzeSchemaListener extends SelectionAdapter {
    final ConnectionTreeView view;

    SystemCollectionAnalyzeSchemaListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.actions.analyzeSchema();
    }
}

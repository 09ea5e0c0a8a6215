/*
 * Passes a menu selection to the connection tree view's openIntelliShell, which works on the node
 * selected in its tree.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens IntelliShell on the selected tree node.
 */
class OpenIntelliShellListener extends SelectionAdapter {

    final ConnectionTreeView view;

    OpenIntelliShellListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        view.openIntelliShell();
    }
}

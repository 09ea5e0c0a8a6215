/*
 * Passes a replica set member menu selection to the connection tree view's openIntelliShell, the
 * same call OpenIntelliShellListener makes for other tree nodes.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Replica set member menu "Open Direct IntelliShell".
 */
class OpenDirectIntelliShellListener extends SelectionAdapter {
    final ConnectionTreeView view;

    OpenDirectIntelliShellListener(ConnectionTreeView view) {
        this.view = view;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        view.openIntelliShell();
    }
}

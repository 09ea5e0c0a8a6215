package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener that opens an IntelliShell for the window's tab folder.
 */
class OpenIntelliShellForTabListener extends SelectionAdapter {
    OpenIntelliShellForTabListener(AppWindow window) {
        super();
        dialog = window;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionevent) {
        dialog.openIntelliShellForTab(dialog.tabFolder);
    }

    final AppWindow dialog;
}

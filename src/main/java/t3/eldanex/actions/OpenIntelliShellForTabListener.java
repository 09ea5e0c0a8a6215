/*
 * Selection handler that calls the window's openIntelliShellForTab with its tab folder, which is
 * read from the window at click time rather than stored here.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class OpenIntelliShellForTabListener extends SelectionAdapter {
    OpenIntelliShellForTabListener(AppWindow window) {
        super();
        this.window = window;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionevent) {
        window.openIntelliShellForTab(window.tabFolder);
    }

    final AppWindow window;
}

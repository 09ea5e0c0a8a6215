/*
 * Shows index properties through the application window, which is reached from either the
 * connection tree view or the main menu, depending on which constructor built the listener.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * "Show Properties" of the tree and the Index menu.
 */
class ShowIndexPropertiesListener extends SelectionAdapter {
    final AppWindow window;

    ShowIndexPropertiesListener(ConnectionTreeView view) {
        this.window = view.actions;
    }

    ShowIndexPropertiesListener(MainMenu mainMenu) {
        this.window = mainMenu.window;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        window.showIndexProperties();
    }
}

package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * "Modify Index..." of the tree and the Index menu: opens the selected index in the editor.
 */
class ModifyIndexListener extends SelectionAdapter {
    /**
     * Both constructors store the same window type, so the tree and menu entries behave
     * identically.
     */
    final AppWindow window;

    ModifyIndexListener(ConnectionTreeView view) {
        this.window = view.actions;
    }

    ModifyIndexListener(MainMenu mainMenu) {
        this.window = mainMenu.window;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        window.modifyIndex();
    }
}

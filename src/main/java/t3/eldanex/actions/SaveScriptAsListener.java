package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.ScriptHost;

/**
 * File menu "Save Script As...": saves the script of the selected script tab under a new name.
 */
class SaveScriptAsListener extends SelectionAdapter {
    final MainMenu mainMenu;

    SaveScriptAsListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Without a script tab in the menu's context the item does nothing.
        ScriptHost tab = mainMenu.window.getScriptTab(mainMenu.context);
        if (tab != null) {
            tab.saveScriptAs();
        }
    }
}

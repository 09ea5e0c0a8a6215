package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.ScriptHost;

/**
 * File menu "Open Script": opens a script into the selected script tab (IntelliShell, SQL).
 */
class OpenScriptListener extends SelectionAdapter {
    final MainMenu mainMenu;

    OpenScriptListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        ScriptHost tab = mainMenu.window.getScriptTab(mainMenu.context);
        // Null when no script tab is selected in this context; the click is then ignored.
        if (tab != null) {
            tab.openScript();
        }
    }
}

/*
 * A selection handler that passes the MainMenu context to the window, so IntelliShell opens for
 * the tab that context refers to. The event is ignored.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class IntelliShellSelectionListener extends SelectionAdapter
{
    public void widgetSelected(SelectionEvent selectionevent)
    {
        mainMenu.window.openIntelliShellForTab(mainMenu.context);
    }

    IntelliShellSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

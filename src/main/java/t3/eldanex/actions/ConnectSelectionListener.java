/*
 * A selection handler that starts a connection by calling connect on the window's controller,
 * which it reaches through MainMenu. The event is ignored.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConnectSelectionListener extends SelectionAdapter
{
    public void widgetSelected(SelectionEvent selectionevent)
    {
        mainMenu.window.controller.connect();
    }

    ConnectSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

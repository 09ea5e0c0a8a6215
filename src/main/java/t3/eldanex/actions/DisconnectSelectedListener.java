package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Menu handler that asks the window to disconnect the selected connections.
 */
class DisconnectSelectedListener extends SelectionAdapter
{
    public void widgetSelected(SelectionEvent selectionevent)
    {
        mainMenu.window.disconnectSelected();
    }

    DisconnectSelectedListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

/*
 * A selection handler that opens database statistics through the window held by MainMenu. It
 * consults neither the event nor the context.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DatabaseStatsSelectionListener extends SelectionAdapter
{
    public void widgetSelected(SelectionEvent selectionevent)
    {
        mainMenu.window.openDatabaseStats();
    }

    DatabaseStatsSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

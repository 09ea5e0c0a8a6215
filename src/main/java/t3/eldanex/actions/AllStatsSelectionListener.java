/*
 * A selection handler that opens the all-stats view through the window held by MainMenu. It reads
 * nothing from either the event or the context.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AllStatsSelectionListener extends SelectionAdapter
{
    public void widgetSelected(SelectionEvent selectionevent)
    {
        mainMenu.window.openAllStats();
    }

    AllStatsSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

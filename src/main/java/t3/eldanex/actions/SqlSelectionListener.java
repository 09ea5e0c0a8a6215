/*
 * A selection handler that hands the MainMenu context to the window's openSqlTab, so the SQL tab
 * opens for whatever that context refers to.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SqlSelectionListener extends SelectionAdapter
{
    @Override
    public void widgetSelected(SelectionEvent selectionevent)
    {
        mainMenu.window.openSqlTab(mainMenu.context);
    }

    SqlSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

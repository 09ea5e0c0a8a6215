package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Menu handler that asks the window to drop the selected databases.
 */
class DropSelectedDatabasesListener extends SelectionAdapter
{
    @Override
    public void widgetSelected(SelectionEvent selectionevent)
    {
        // Nothing from the event is used; which databases are dropped is up to the window's
        // selection.
        mainMenu.window.dropSelectedDatabases();
    }

    DropSelectedDatabasesListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

/*
 * A selection handler that asks the window, reached through MainMenu, to create a collection. The
 * window decides what is created and where.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CreateCollectionSelectionListener extends SelectionAdapter
{
    @Override
    public void widgetSelected(SelectionEvent e)
    {
        mainMenu.window.createCollection();
    }

    CreateCollectionSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

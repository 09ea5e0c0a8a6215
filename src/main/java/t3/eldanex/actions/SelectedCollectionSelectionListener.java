/*
 * A selection handler that asks the window to open the selected collection. The window resolves
 * the selection itself, and the event is not read.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectedCollectionSelectionListener extends SelectionAdapter
{
    @Override
    public void widgetSelected(SelectionEvent selectionevent)
    {
        mainMenu.window.openSelectedCollection();
    }

    SelectedCollectionSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

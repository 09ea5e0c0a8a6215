/*
 * A selection handler that makes a single static call, SharedResources.disposeAll. The call does
 * not depend on the window, the context or the event.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.swt.resources.SharedResources;

class DisposeAllSelectionListener extends SelectionAdapter
{
    @Override
    public void widgetSelected(SelectionEvent selectionevent)
    {
        SharedResources.disposeAll();
    }

    DisposeAllSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

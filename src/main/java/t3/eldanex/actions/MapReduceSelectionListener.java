/*
 * A selection handler that opens a map-reduce tab by handing the MainMenu context to the window,
 * which picks the target from that context.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MapReduceSelectionListener extends SelectionAdapter
{
    @Override
    public void widgetSelected(SelectionEvent selectionevent)
    {
        mainMenu.window.openMapReduce(mainMenu.context);
    }

    MapReduceSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

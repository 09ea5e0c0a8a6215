/*
 * Opens an aggregation for the current selection by passing the MainMenu's context to the window,
 * so the target depends on whatever that context currently refers to.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AggregationSelectionListener extends SelectionAdapter
{
    @Override
    public void widgetSelected(SelectionEvent selectionevent)
    {
        mainMenu.window.openAggregationForSelection(mainMenu.context);
    }

    AggregationSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

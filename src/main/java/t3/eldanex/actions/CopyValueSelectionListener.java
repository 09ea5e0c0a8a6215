/*
 * Copies the selected value with CopyMode.VALUE, but only from a query result panel. When
 * getCollectionTab returns null for the context, the click is ignored.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.docsview.CopyMode;

class CopyValueSelectionListener extends SelectionAdapter
{
    public void widgetSelected(SelectionEvent selectionevent)
    {
        QueryResultPanel queryresultpanel = mainMenu.window.getCollectionTab(mainMenu.context);
        if(queryresultpanel != null)
            queryresultpanel.copySelectionAs(CopyMode.VALUE);
    }

    CopyValueSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

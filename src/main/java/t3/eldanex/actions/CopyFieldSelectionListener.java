/*
 * Copies the selected field from the active tab, using the query result panel when one exists and
 * otherwise the stats list view, in both cases with CopyMode.FIELD.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.eldanex.stats.ListView;
import app.utils.docsview.CopyMode;

class CopyFieldSelectionListener extends SelectionAdapter
{
    public void widgetSelected(SelectionEvent selectionevent)
    {
        QueryResultPanel queryresultpanel = mainMenu.window.getCollectionTab(mainMenu.context);
        ListView listview = mainMenu.window.getStatsTab(mainMenu.context);
        // If neither tab exists for the context, the click does nothing. A GridFS editor is never
        // consulted here.
        if(queryresultpanel != null)
            queryresultpanel.copySelectionAs(CopyMode.FIELD);
        else
        if(listview != null)
            listview.copy(CopyMode.FIELD);
    }

    CopyFieldSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

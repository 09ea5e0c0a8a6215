/*
 * On selection, calls copySelectedDocuments on the query result panel for the current context. If
 * no panel exists, it calls copyDocuments on the stats list view instead.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.eldanex.stats.ListView;

class DeleteSelectionListener extends SelectionAdapter
{
    public void widgetSelected(SelectionEvent selectionEvent)
    {
        QueryResultPanel queryresultpanel = mainMenu.window.getCollectionTab(mainMenu.context);
        ListView listview = mainMenu.window.getStatsTab(mainMenu.context);
        // The panel takes priority over the list view. If neither is open, the click does nothing.
        if(queryresultpanel != null)
            queryresultpanel.copySelectedDocuments();
        else
        if(listview != null)
            listview.copyDocuments();
    }

    DeleteSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

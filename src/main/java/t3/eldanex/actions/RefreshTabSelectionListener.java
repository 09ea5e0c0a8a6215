/*
 * Refreshes the query result panel for the current context. Nothing happens when there is no panel
 * or when the panel is an EmptyView, which is checked by type.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshTabSelectionListener extends SelectionAdapter
{
    @Override
    public void widgetSelected(SelectionEvent selectionevent)
    {
        QueryResultPanel queryresultpanel = mainMenu.window.getCollectionTab(mainMenu.context);
        if(queryresultpanel != null && !(queryresultpanel instanceof EmptyView))
            queryresultpanel.refresh();
    }

    RefreshTabSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

/*
 * Pastes into the current query result panel, unless there is no panel or it is the same object as
 * the EmptyView returned for the context. The comparison is by reference, not by type.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PasteSelectionListener extends SelectionAdapter
{
    public void widgetSelected(SelectionEvent selectionevent)
    {
        QueryResultPanel queryresultpanel = mainMenu.window.getCollectionTab(mainMenu.context);
        EmptyView emptyview = mainMenu.window.getViewTab(mainMenu.context);
        if(queryresultpanel != null && queryresultpanel != emptyview)
            queryresultpanel.paste();
    }

    PasteSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

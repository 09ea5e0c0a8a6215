/*
 * Turns off editing on the query result panel of the current context by calling
 * setEditable(false). Both an EmptyView panel and a missing panel are skipped.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditableSelectionListener extends SelectionAdapter
{
    public void widgetSelected(SelectionEvent selectionevent)
    {
        QueryResultPanel queryresultpanel = mainMenu.window.getCollectionTab(mainMenu.context);
        if(queryresultpanel != null && !(queryresultpanel instanceof EmptyView))
            queryresultpanel.setEditable(false);
    }

    EditableSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

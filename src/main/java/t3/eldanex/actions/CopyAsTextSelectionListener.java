/*
 * Copies the current selection as text from whichever tab the MainMenu context resolves to. It
 * chooses among a query result panel, a GridFS text editor and a stats list view.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.eldanex.actions.gridfs.TextEditor;
import t3.eldanex.stats.ListView;
import app.utils.docsview.CopyMode;

class CopyAsTextSelectionListener extends SelectionAdapter
{
    public void widgetSelected(SelectionEvent selectionevent)
    {
        QueryResultPanel queryresultpanel = mainMenu.window.getCollectionTab(mainMenu.context);
        TextEditor texteditor = mainMenu.window.getGridFsTab(mainMenu.context);
        ListView listview = mainMenu.window.getStatsTab(mainMenu.context);
        // The query result panel is tried first, then the text editor, then the list view, and the
        // first non-null one is used. If none of them is open, nothing happens.
        if(queryresultpanel != null)
            queryresultpanel.copySelectionAs(CopyMode.VALUE_AS_TEXT);
        else
        if(texteditor != null)
            texteditor.copySelection();
        else
        if(listview != null)
            listview.copy(CopyMode.VALUE_AS_TEXT);
    }

    CopyAsTextSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

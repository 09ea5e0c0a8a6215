/*
 * Rebuilds the Edit menu every time it opens. When the navigator has focus, every item is disabled
 * except one. Otherwise all items are re-enabled, and then the copy, copy field and copy document
 * items get their labels and enabled state from the selection of the active query result panel or
 * stats list view. Paste is enabled only for a query result panel. When the menu hides, the
 * accelerators are cleared through MainMenu.
 */
package t3.eldanex.actions;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import t3.eldanex.actions.gridfs.TextEditor;
import t3.eldanex.stats.ListView;
import app.utils.docsview.ColumnOptions;

class EditMenuListener extends MenuAdapter
{
    public void menuShown(MenuEvent menuevent)
    {
        if(mainMenu.window.getNavigator().hasFocus())
        {
            // While the navigator has focus only the focused item stays enabled
            MainMenu.setEnabledExcept(menu, false, new Object[] {
                focusedItem
            });
        } else
        {
            // Every item is switched on first, so the checks below only need to turn items off;
            // this also resets any state left from an earlier opening.
            MainMenu.setEnabledExcept(menu, true, new Object[0]);
            QueryResultPanel queryresultpanel = mainMenu.window.getCollectionTab(mainMenu.context);
            ListView listview = mainMenu.window.getStatsTab(mainMenu.context);
            // The selection state comes from the panel if there is one, otherwise from the list
            // view. It stays null when neither tab is open, and the branches below read it only
            // after checking that one of them exists.
            ColumnOptions columnoptions = null;
            if(queryresultpanel != null)
                columnoptions = queryresultpanel.currentMenuState();
            else
            if(listview != null)
                columnoptions = listview.getColumnOptions();
            TextEditor texteditor = mainMenu.window.getGridFsTab(mainMenu.context);
            // MOD1 plus 'C' gives Ctrl+C, or Cmd+C on macOS.
            copyItem.setAccelerator(SWT.MOD1 + 'C');
            // The copy label depends on the case: a focused panel editor gives Copy, one selected
            // item gives Copy Value As Text, and several give Copy Selected Items. With nothing
            // selected the item is disabled, and a GridFS editor on its own also gives Copy.
            if(queryresultpanel != null || listview != null)
                if(queryresultpanel != null && queryresultpanel.isEditorFocused())
                    copyItem.setText("&Copy");
                else
                if(columnoptions.hasSingleSelection())
                    copyItem.setText("&Copy Value As Text");
                else
                if(columnoptions.hasMultipleSelection())
                    copyItem.setText("&Copy Selected Items");
                else
                    copyItem.setEnabled(false);
            else
            if(texteditor != null)
                copyItem.setText("&Copy");
            else
                copyItem.setEnabled(false);
            // Copy field uses Shift+Alt+C, and copy field as text uses MOD1+Alt+C.
            copyFieldItem.setAccelerator(SWT.SHIFT + SWT.ALT + 'C');
            copyFieldTextItem.setAccelerator(SWT.MOD1 + SWT.ALT + 'C');
            // Both field items need exactly one selected item outside the panel editor. A focused
            // editor, a multiple or empty selection, or the absence of both panel and list view
            // disables them.
            if(queryresultpanel != null || listview != null)
                if(queryresultpanel != null && queryresultpanel.isEditorFocused())
                {
                    copyFieldTextItem.setText("Copy &Field");
                    copyFieldTextItem.setEnabled(false);
                    copyFieldItem.setEnabled(false);
                } else
                if(columnoptions.hasSingleSelection())
                    copyFieldTextItem.setText("Copy &Field");
                else
                {
                    copyFieldTextItem.setEnabled(false);
                    copyFieldItem.setEnabled(false);
                }
            else
            {
                copyFieldTextItem.setEnabled(false);
                copyFieldItem.setEnabled(false);
            }
            // Copy document gets a label for one or for several selected items. It is disabled
            // when nothing is selected or when no panel or list view is open. Editor focus is not
            // checked here.
            copyDocumentItem.setAccelerator(SWT.MOD1 + SWT.SHIFT + 'C');
            if(queryresultpanel != null || listview != null)
                if(columnoptions.hasSingleSelection())
                    copyDocumentItem.setText("Copy &Document");
                else
                if(columnoptions.hasMultipleSelection())
                    copyDocumentItem.setText("Copy Selected &Documents");
                else
                    copyDocumentItem.setEnabled(false);
            else
                copyDocumentItem.setEnabled(false);
            // MOD1 plus 'V' gives the paste shortcut. Paste works only on a query result tab.
            pasteItem.setAccelerator(SWT.MOD1 + 'V');
            pasteItem.setEnabled(queryresultpanel != null);
        }
    }

    public void menuHidden(MenuEvent menuevent)
    {
        // When the menu closes, this removes the accelerators set in menuShown, using MainMenu's
        // helper.
        MainMenu.clearAcceleratorsExcept(menu);
    }

    EditMenuListener(MainMenu mainmenu, Menu editmenu, MenuItem focuseditem, MenuItem copyitem, MenuItem copyfielditem, MenuItem copyfieldtextitem, MenuItem copydocumentitem, MenuItem pasteitem)
    {
        super();
        mainMenu = mainmenu;
        menu = editmenu;
        focusedItem = focuseditem;
        copyItem = copyitem;
        copyFieldItem = copyfielditem;
        copyFieldTextItem = copyfieldtextitem;
        copyDocumentItem = copydocumentitem;
        pasteItem = pasteitem;
    }

    final Menu menu;
    final MenuItem focusedItem;
    final MenuItem copyItem;
    final MenuItem copyFieldItem;
    final MenuItem copyFieldTextItem;
    final MenuItem copyDocumentItem;
    final MenuItem pasteItem;
    final MainMenu mainMenu;
}

/*
 * Each time the database menu opens, refreshes the enabled state, labels and accelerators of its
 * items from the navigator's database flags. When the menu closes, it strips the copy, paste and
 * drop accelerators again. MainMenu hands in the fourteen items at construction, and they are kept
 * as final fields. Every item except the query item requires a live connection, navigator focus
 * and its own flag.
 */
package t3.eldanex.actions;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.MenuItem;

import app.utils.TextUtils;
import app.utils.gui.AcceleratorMenuItem;

class DatabaseMenuListener extends MenuAdapter
{
    public void menuShown(MenuEvent menuevent)
    {
        ViewFlags viewflags = mainMenu.window.getNavigator().getDatabaseFlags();
        // This is the shared gate: it is true only when MainMenu reports a connection and the
        // navigator has focus. For example, if a connection exists but focus is in a tab, it is
        // false and every item gated on it is disabled.
        boolean flag = mainMenu.isConnected() && mainMenu.window.getNavigator().hasFocus();
        copyItem.setAccelerator(SWT.MOD1 + 'C');
        copyItem.setEnabled(flag && viewflags.canCopy);
        pasteItem.setAccelerator(SWT.MOD1 + 'V');
        pasteItem.setEnabled(flag && viewflags.canPaste);
        // The paste label names the navigator's clipboard type, using its toString.
        pasteItem.setText("Paste " + mainMenu.window.getNavigator().getClipboardType().toString());
        createItem.setEnabled(flag && viewflags.canCreate);
        renameItem.setEnabled(flag && viewflags.canRename);
        // TextUtils.pluralize chooses the wording of the drop label from the singleSelection flag.
        dropItem.setText("Drop " + TextUtils.pluralize("Database", viewflags.singleSelection));
        dropItem.setAccelerator(SWT.DEL);
        dropItem.setEnabled(flag && viewflags.canDrop);
        databaseItem.setEnabled(flag && viewflags.databaseSelected);
        repairItem.setEnabled(flag && viewflags.canRepair);
        otherDatabaseItem.setEnabled(flag && viewflags.databaseSelected);
        importItem.setEnabled(flag && viewflags.canImport);
        exportItem.setEnabled(flag && viewflags.canExport);
        compareItem.setEnabled(flag && viewflags.canCompare);
        validateItem.setEnabled(flag && viewflags.canValidate);
        profileItem.setEnabled(flag && viewflags.canProfile);
        // Because && binds tighter than ||, the connection gate does not apply here. Any open
        // collection, map-reduce or aggregation tab enables the query item; otherwise it needs
        // navigator focus plus canQuery.
        queryItem.setEnabled(mainMenu.window.getCollectionTab(mainMenu.context) != null || mainMenu.window.getMapReduceTab(mainMenu.context) != null || mainMenu.window.getAggregationTab(mainMenu.context) != null || mainMenu.window.getNavigator().hasFocus() && viewflags.canQuery);
    }

    /**
     * Passing 0 removes the accelerator, so the copy, paste and Delete shortcuts are bound only
     * while this menu is shown.
     */
    public void menuHidden(MenuEvent menuevent)
    {
        copyItem.setAccelerator(0);
        pasteItem.setAccelerator(0);
        dropItem.setAccelerator(0);
    }

    DatabaseMenuListener(MainMenu mainmenu, AcceleratorMenuItem copyitem, AcceleratorMenuItem pasteitem, AcceleratorMenuItem createitem, AcceleratorMenuItem renameitem, AcceleratorMenuItem dropitem, AcceleratorMenuItem databaseitem, AcceleratorMenuItem repairitem, AcceleratorMenuItem otherdatabaseitem, 
            AcceleratorMenuItem importitem, AcceleratorMenuItem exportitem, MenuItem compareitem, AcceleratorMenuItem validateitem, AcceleratorMenuItem profileitem, MenuItem queryitem)
    {
        super();
        mainMenu = mainmenu;
        copyItem = copyitem;
        pasteItem = pasteitem;
        createItem = createitem;
        renameItem = renameitem;
        dropItem = dropitem;
        databaseItem = databaseitem;
        repairItem = repairitem;
        otherDatabaseItem = otherdatabaseitem;
        importItem = importitem;
        exportItem = exportitem;
        compareItem = compareitem;
        validateItem = validateitem;
        profileItem = profileitem;
        queryItem = queryitem;
    }

    final AcceleratorMenuItem copyItem;
    final AcceleratorMenuItem pasteItem;
    final AcceleratorMenuItem createItem;
    final AcceleratorMenuItem renameItem;
    final AcceleratorMenuItem dropItem;
    final AcceleratorMenuItem databaseItem;
    final AcceleratorMenuItem repairItem;
    final AcceleratorMenuItem otherDatabaseItem;
    final AcceleratorMenuItem importItem;
    final AcceleratorMenuItem exportItem;
    final MenuItem compareItem;
    final AcceleratorMenuItem validateItem;
    final AcceleratorMenuItem profileItem;
    final MenuItem queryItem;
    final MainMenu mainMenu;
}

/*
 * Each time the File menu opens, updates the enabled state of four items. The database item uses
 * the navigator's selection flags, and the three connection items use its connection flags.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;

import t3.utils.executable.AppSettings;
import app.utils.gui.AcceleratorMenuItem;

class FileMenuListener extends MenuAdapter
{
    public void menuShown(MenuEvent menuevent)
    {
        ViewFlags selectionflags = mainMenu.window.getNavigator().getSelectionFlags();
        ViewFlags connectionflags = mainMenu.window.getNavigator().getConnectionFlags();
        // All four items require a live connection and navigator focus. If either is missing, the
        // menu shows all four disabled.
        boolean flag = mainMenu.isConnected() && mainMenu.window.getNavigator().hasFocus();
        databaseItem.setEnabled(flag && selectionflags.databaseSelected);
        // The license item also requires AppSettings to report a license, so an unlicensed install
        // keeps it disabled even when a connection is selected.
        licenseItem.setEnabled(flag && connectionflags.connectionSelected && AppSettings.getInstance().isLicensed());
        connectionItem.setEnabled(flag && connectionflags.connectionSelected);
        otherConnectionItem.setEnabled(flag && connectionflags.connectionSelected);
    }

    FileMenuListener(MainMenu mainmenu, AcceleratorMenuItem databaseitem, AcceleratorMenuItem licenseitem, AcceleratorMenuItem connectionitem, AcceleratorMenuItem otherconnectionitem)
    {
        super();
        mainMenu = mainmenu;
        databaseItem = databaseitem;
        licenseItem = licenseitem;
        connectionItem = connectionitem;
        otherConnectionItem = otherconnectionitem;
    }

    final AcceleratorMenuItem databaseItem;
    final AcceleratorMenuItem licenseItem;
    final AcceleratorMenuItem connectionItem;
    final AcceleratorMenuItem otherConnectionItem;
    final MainMenu mainMenu;
}

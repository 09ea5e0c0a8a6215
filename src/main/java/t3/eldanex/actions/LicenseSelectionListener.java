/*
 * Shows license info parented on the shell of the MainMenu context rather than on the window's own
 * shell, passing null as the second argument.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class LicenseSelectionListener extends SelectionAdapter
{
    public void widgetSelected(SelectionEvent selectionevent)
    {
        mainMenu.window.showLicenseInfo(mainMenu.context.getShell(), null);
    }

    LicenseSelectionListener(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}

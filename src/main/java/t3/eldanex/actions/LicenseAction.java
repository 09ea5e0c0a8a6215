/*
 * A JFace action that activates the main window's shell and then shows license info parented on
 * that shell, passing null as the second argument.
 */
package t3.eldanex.actions;

import org.eclipse.jface.action.Action;

class LicenseAction extends Action
{

    public void run()
    {
        mainMenu.window.getShell().setActive();
        mainMenu.window.showLicenseInfo(mainMenu.window.getShell(), null);
    }

    LicenseAction(MainMenu mainmenu)
    {
        super();
        mainMenu = mainmenu;
    }

    final MainMenu mainMenu;
}
